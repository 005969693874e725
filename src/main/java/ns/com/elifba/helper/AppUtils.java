/*
 * getMenus and getDetailByTag both go through readAsset, which opens an asset as UTF-8 and has
 * Gson build the requested type. Any IOException, such as a missing file, gives null instead of an
 * exception. setLanguage changes the default locale and updates the resources' configuration in
 * place.
 */
package ns.com.elifba.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

import ns.com.elifba.model.EnglishMenuDetailModel;
import ns.com.elifba.model.EnglishMenuModel;

/**
 * The lessons are read from assets: menus.json lists them, and each has its words in
 * "Tag".json.
 */
public class AppUtils {

    public static String language;

    public static void setLanguage(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static ArrayList<EnglishMenuModel> getMenus(Context context) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // EnglishMenuModel objects rather than untyped maps.
        return readAsset(context, "menus.json", new TypeToken<ArrayList<EnglishMenuModel>>() {}.getType());
    }

    /**
     * Returns null when no lesson has the tag.
     */
    public static EnglishMenuDetailModel getDetailByTag(Context context, String tag) {
        // The file name is the tag plus .json, so the tag ders_1 reads ders_1.json.
        return readAsset(context, tag + ".json", EnglishMenuDetailModel.class);
    }

    private static <T> T readAsset(Context context, String name, Type type) {
        // try-with-resources closes the reader, and the asset stream under it, on both the success
        // and failure paths.
        try (Reader reader = new InputStreamReader(context.getAssets().open(name), "UTF-8")) {
            return new Gson().fromJson(reader, type);
        } catch (IOException e) {
            return null;
        }
    }
}
