/*
 * Each call fetches the default SharedPreferences for the given context and reads or writes one
 * key. The getters return the given default when the key is absent.
 */
package ns.com.elifba.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's default shared preferences.
 */
public class PreferencesHelper {

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString2(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    /**
     * defaultValue is unboxed for getBoolean, so it must not be null.
     */
    public static Boolean getBoolean2(Context context, String key, Boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static void setBoolean(Context context, String key, Boolean value) {
        // apply writes to storage in the background, while the new value is visible to later
        // getters straight away.
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt2(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    public static void setInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }
}
