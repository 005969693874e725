/*
 * Performs app-wide startup: installs multidex when the base context is attached, then maps all
 * four default typeface family names to one bundled font and applies the saved interface language.
 * It also keeps a settable Activity reference.
 */
package ns.com.elifba;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.google.android.gms.analytics.f;

import java.util.HashMap;
import java.util.Locale;

import ns.com.elifba.helper.AppUtils;
import ns.com.elifba.helper.FontHelper;
import ns.com.elifba.helper.PreferencesHelper;

public final class Application extends android.app.Application
{
    private Activity activity = null;

    public Activity getActivity()
    {
        return activity;
    }

    public void setActivity(Activity activity)
    {
        this.activity = activity;
    }

    HashMap<Object, f> trackers = new HashMap<Object, f>();

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs before onCreate so that classes in secondary dex files can load during startup.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
        FontHelper.registerFont(this, "DEFAULT", "comic_sans.ttf");
        FontHelper.registerFont(this, "MONOSPACE",  "comic_sans.ttf");
        FontHelper.registerFont(this, "SERIF", "comic_sans.ttf");
        FontHelper.registerFont(this, "SANS_SERIF","comic_sans.ttf");

        // With no saved setting, the device locale's language code is used; the result is stored
        // in AppUtils.language and then applied.
        AppUtils.language = PreferencesHelper.getString2(this, getString(R.string.Settings_Language), Locale.getDefault().getLanguage());
        AppUtils.setLanguage(this, AppUtils.language);
	}
}
