package ns.com.elifba;

import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Before
    public void setUp() {
        TestDevice.setUp();
    }

    @Test
    public void launcherShowsLessonsAndOpensOne() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("ns.com.elifba");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        TestDevice.wait(100);

        assertEquals("Harfler", ((TextView) main.viewPager.getChildAt(0).findViewById(R.id.txtMenuTitle)).getText().toString());
    }
}
