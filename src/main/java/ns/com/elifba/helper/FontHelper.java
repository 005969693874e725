/*
 * Replaces one of Typeface's static default fonts through reflection. A family name that is not a
 * field of Typeface, or a field that cannot be set, is only logged, and the font stays as it was.
 */
package ns.com.elifba.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

public class FontHelper {

    /**
     * Puts the font of assets/asset in place of Typeface's static field named family, e.g.
     * "SERIF", so that views asking for that family get it.
     */
    public static void registerFont(Context context, String family, String asset) {
        try {
            Field field = Typeface.class.getDeclaredField(family);
            field.setAccessible(true);
            field.set(null, Typeface.createFromAsset(context.getAssets(), asset));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.e("FontHelper", "Font " + family + " not replaced", e);
        }
    }
}
