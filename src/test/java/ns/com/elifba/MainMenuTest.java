/*
 * Checks the main menu's lesson pager and the start-up settings. Paging is driven by tapping the
 * next and back images on the pager's fragments, and the tests read the current item after each
 * tap. Tapping a lesson picture must start another activity with that lesson's key. The settings
 * test writes a language preference and runs the application's onCreate again, then checks the
 * locale and the default font families.
 */
package ns.com.elifba;

import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

import java.util.Locale;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Before
    public void setUp() {
        TestDevice.setUp();
    }

    @Test
    public void menuPagesThroughLessonsAndOpensOne() {
        MainActivity main = TestDevice.launch();
        // The application keeps a reference to the activity on screen, and it must be this one.
        assertSame(main, ((Application) main.getApplication()).getActivity());
        View page = main.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("Harfler", ((TextView) page.findViewById(R.id.txtMenuTitle)).getText().toString());

        TestDevice.tap(page.findViewById(R.id.imgNextButton));
        assertEquals(1, main.viewPager.getCurrentItem());
        View secondPage = main.getSupportFragmentManager().getFragments().get(1).getView();
        TestDevice.tap(secondPage.findViewById(R.id.imgBackButton));
        assertEquals(0, main.viewPager.getCurrentItem());
        TestDevice.tap(page.findViewById(R.id.imgBackButton));
        // Back on the first page does not move the pager below 0.
        assertEquals(0, main.viewPager.getCurrentItem());

        // goToPage moves the pager without a tap. secondPage still refers to the view already
        // fetched for fragment 1.
        main.goToPage(1);
        TestDevice.tap(secondPage.findViewById(R.id.imgMenuPicture));
        // The second page's picture asks for lesson key "ders_2", one higher than its page index.
        assertEquals("ders_2", shadowOf(main).getNextStartedActivity().getStringExtra("SelectedMenu"));
        // findViewById returns the first imgMenuPicture in the hierarchy; that view must carry an
        // animation after the tap.
        assertNotNull(main.findViewById(R.id.imgMenuPicture).getAnimation());
    }

    @Test
    public void startAppliesSavedLanguageAndFont() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.Settings_Language), "ar").commit();
        // Robolectric has already run onCreate once, before the test body and with no language
        // saved. It is called again here so the preference written above is read.
        app.onCreate();

        assertEquals("ar", Locale.getDefault().getLanguage());
        assertEquals("ar", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Each of the four system families must now resolve to the app's font file.
        for (Typeface family : new Typeface[]{Typeface.DEFAULT, Typeface.MONOSPACE, Typeface.SERIF, Typeface.SANS_SERIF}) {
            ShadowLegacyTypeface font = Shadow.extract(family);
            assertEquals("comic_sans.ttf", font.getFontDescription().getFamilyName());
        }
    }
}
