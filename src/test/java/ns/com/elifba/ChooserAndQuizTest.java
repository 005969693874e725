/*
 * Robolectric tests that drive the app through the TestDevice helpers. They cover the game
 * chooser's lesson selection and its four game buttons, and a full quiz round with the mix toggle,
 * a wrong tap and a right tap. Each test starts from TestDevice.setUp and checks results through
 * started intents, the chooser's MenuAdapter, shared preferences and the last sound played.
 */
package ns.com.elifba;

import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ns.com.elifba.adapter.MenuAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooserAndQuizTest {

    @Before
    public void setUp() {
        TestDevice.setUp();
    }

    /**
     * Taps a chooser button, checks that the next activity started from the given screen is the
     * expected game class, and returns its intent for further checks.
     */
    private static Intent started(BaseActivity from, View chooser, int button, Class<?> game) {
        TestDevice.tap(chooser.findViewById(button));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(game.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void chooserSelectsTheLessonAndOpensEachGame() {
        LearnActivity learn = TestDevice.openLesson(1);
        View chooser = TestDevice.openChooser(learn);
        ListView list = (ListView) chooser.findViewById(R.id.listview_chooseMenu);
        MenuAdapter adapter = (MenuAdapter) list.getAdapter();
        // Two lessons are expected, and with lesson 1 open the selection is row 1.
        assertEquals(2, adapter.getCount());
        assertEquals(1, adapter.getSelectedPosition());

        // Clicking row 0 moves the selection, and the games that take a lesson then receive ders_1
        // as SelectedMenu.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(0, adapter.getSelectedPosition());
        assertEquals("ders_1", started(learn, chooser, R.id.lnGame1, GameActivity.class).getStringExtra("SelectedMenu"));
        assertEquals("ders_1", started(learn, chooser, R.id.lnGame2, Game2Activity.class).getStringExtra("SelectedMenu"));
        started(learn, chooser, R.id.lnGame3, GameAlphabetActivity.class);
        started(learn, chooser, R.id.lnGame4, GameMemoryActivity.class);
    }

    @Test
    public void aGameWithoutALessonKeepsTheFirstSelected() {
        // This screen has no lesson tag that matches a row, so the selection stays at its starting
        // row, 0.
        GameMemoryActivity memory = TestDevice.openGame(0, R.id.lnGame4, GameMemoryActivity.class);
        View chooser = TestDevice.openChooser(memory);
        assertEquals(0, ((MenuAdapter) ((ListView) chooser.findViewById(R.id.listview_chooseMenu)).getAdapter()).getSelectedPosition());
        assertEquals("ders_1", started(memory, chooser, R.id.lnGame1, GameActivity.class).getStringExtra("SelectedMenu"));
    }

    @Test
    public void quizTogglesMixAndARightAnswerLoadsANewRound() {
        GameActivity game = TestDevice.openGame(1, R.id.lnGame1, GameActivity.class);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(game);
        String key = game.getString(R.string.Settings_MixEnabled);
        // Each tap flips mixEnabled and writes it to the mix setting, so two taps end where they
        // began.
        TestDevice.tap(game.findViewById(R.id.linearMixPanel));
        assertTrue(game.mixEnabled);
        assertTrue(preferences.getBoolean(key, false));
        TestDevice.tap(game.findViewById(R.id.linearMixPanel));
        assertFalse(game.mixEnabled);
        assertFalse(preferences.getBoolean(key, true));

        // After this wait, the last sound is taken to be the announced answer; its raw resource
        // name must equal the answer picture's tag, which is its Keyword.
        TestDevice.wait(1000);
        Fragment round = game.getFragmentManager().findFragmentByTag("HELLO");
        // The quiz builds wordCount tiles, which is 4.
        assertEquals(4, TestDevice.tiles(game).size());
        String answer = game.getResources().getResourceEntryName(TestDevice.lastSound());
        for (ImageView tile : TestDevice.tiles(game)) {
            if (!tile.getTag().equals(answer)) {
                // Only one wrong tile is tapped, because busy then blocks further taps until the
                // wrong sound ends.
                TestDevice.tap(tile);
                assertEquals(R.raw.wrong, TestDevice.lastSound());
                assertNotNull(tile.getAnimation());
                break;
            }
        }
        // This pause lets the wrong sound finish, so resetListener clears busy before the right
        // tap.
        TestDevice.wait(500);
        TestDevice.tap(game.findViewById(R.id.gamePanelLinear).findViewWithTag(answer));
        assertEquals(R.raw.applause, TestDevice.lastSound());
        // 3500 ms covers finishGame's 3000 ms fade, after which the reload click must have put a
        // new fragment under the tag HELLO.
        TestDevice.wait(3500);
        assertNotSame(round, game.getFragmentManager().findFragmentByTag("HELLO"));
    }
}
