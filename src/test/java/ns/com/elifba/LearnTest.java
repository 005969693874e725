/*
 * Drives the learn screen the way a child reaches it: it opens a lesson from the main menu through
 * TestDevice, taps grid or list items, and reads back the sound the app created last. The first
 * test also switches with the selector image between the grid and a paging view and back. Every
 * test calls TestDevice.setUp first, so the sound list starts empty and each run has a fresh
 * ANDROID_ID and service binding.
 */
package ns.com.elifba;

import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LearnTest {

    @Before
    public void setUp() {
        TestDevice.setUp();
    }

    /**
     * The position also serves as the row id. getChildAt only finds items that are laid out, so
     * positions must be on screen. The 10 ms wait lets the click's sound be created before
     * lastSound reads it.
     */
    private static void tapItem(AbsListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        TestDevice.wait(10);
    }

    @Test
    public void lettersPlayAndTheToggleSwitchesToAPagerThatWraps() {
        LearnActivity learn = TestDevice.openLesson(0);
        GridView grid = (GridView) learn.findViewById(R.id.listWords);
        // Lesson 0 is the letters lesson, with 28 entries; the one at index 1 plays R.raw.be.
        assertEquals(28, grid.getAdapter().getCount());
        tapItem(grid, 1);
        assertEquals(R.raw.be, TestDevice.lastSound());

        TestDevice.tap(learn.findViewById(R.id.imgListSelector));
        // 600 ms lets the switch finish and the first page's sound, R.raw.elif, be made.
        TestDevice.wait(600);
        ViewPager pager = (ViewPager) learn.findViewById(R.id.container);
        assertEquals(R.raw.elif, TestDevice.lastSound());
        // a page change waits for the word's sound to end
        pager.setCurrentItem(27);
        TestDevice.wait(400);
        assertEquals(R.raw.ye, TestDevice.lastSound());
        // Page 28 is one past the last index, 27, so the pager must wrap to 0 and replay the first
        // letter's sound.
        pager.setCurrentItem(28);
        TestDevice.wait(400);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.raw.elif, TestDevice.lastSound());
        // a word with no sound of its own doesn't hold up the next page
        learn.menuDetail.Words.get(1).Sound = "none";
        pager.setCurrentItem(1);
        TestDevice.wait(400);
        pager.setCurrentItem(2);
        TestDevice.wait(400);
        assertEquals(R.raw.te, TestDevice.lastSound());

        // Two passes of grid, then pager, check that every switch builds its view again. The pager
        // is looked up afresh after each switch rather than reused.
        for (int i = 0; i < 2; i++) {
            TestDevice.tap(learn.findViewById(R.id.imgListSelector));
            TestDevice.wait(400);
            assertTrue(learn.findViewById(R.id.listWords) instanceof GridView);
            TestDevice.tap(learn.findViewById(R.id.imgListSelector));
            TestDevice.wait(400);
            pager = (ViewPager) learn.findViewById(R.id.container);
            assertTrue(pager.getChildCount() > 0);
        }
    }

    @Test
    public void aWordLessonShowsItsWordList() {
        LearnActivity learn = TestDevice.openLesson(1);
        ListView list = (ListView) learn.findViewById(R.id.listWords);
        assertEquals(6, list.getAdapter().getCount());
        tapItem(list, 2);
        assertEquals(R.raw.bab, TestDevice.lastSound());
    }

    @Test
    public void anUnknownLessonShowsNothing() {
        // Built straight from an intent whose SelectedMenu names no lesson, so no word list is
        // ever inflated.
        LearnActivity learn = Robolectric.buildActivity(LearnActivity.class,
                new android.content.Intent().putExtra("SelectedMenu", "ders_9")).setup().get();
        TestDevice.wait(400);
        assertNull(learn.findViewById(R.id.listWords));
    }
}
