/*
 * Plays the tap game and the matching game of lesson 0 through to their next round, then leaves
 * each game in turn while its end is still pending. Tiles come from TestDevice.tiles, and their
 * tags are word names, matched against the resource entry name of the last sound. The drop helper
 * imitates a drag ending on an outline, and imageOf reads which resource a tile's drawable came
 * from, so filled and empty outlines can be told apart.
 */
package ns.com.elifba;

import android.app.Fragment;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.DragEventBuilder;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TapAndMatchingGameTest {

    @Before
    public void setUp() {
        TestDevice.setUp();
    }

    /**
     * Compares tiles by the resource id the shown drawable was made from, not by the Drawable
     * object.
     */
    private static int imageOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tapGameFindsTheAnnouncedWordThreeTimes() {
        Game2Activity game = TestDevice.openGame(0, R.id.lnGame2, Game2Activity.class);
        Fragment round = game.getFragmentManager().findFragmentByTag("HELLO");
        List<ImageView> tiles = TestDevice.tiles(game);
        // The tap game lays out 12 tiles, three of which carry the announced word.
        assertEquals(12, tiles.size());
        // The round announces its word by sound. The sound's resource entry name equals the tag of
        // the tiles to find.
        String word = game.getResources().getResourceEntryName(TestDevice.lastSound());
        List<ImageView> targets = new ArrayList<ImageView>();
        ImageView other = null;
        for (ImageView tile : tiles) {
            if (tile.getTag().equals(word)) {
                targets.add(tile);
            } else {
                // other ends as the last tile whose tag differs from the word.
                other = tile;
            }
        }
        assertEquals(3, targets.size());

        TestDevice.tap(other);
        // A wrong tile only plays its own word's sound and stays visible.
        assertEquals(game.getResources().getIdentifier("raw/" + other.getTag(), null, game.getPackageName()), TestDevice.lastSound());
        TestDevice.wait(400);
        for (ImageView target : targets) {
            TestDevice.tap(target);
            // 600 ms per found tile lets it fade out to INVISIBLE.
            TestDevice.wait(600);
            assertEquals(View.INVISIBLE, target.getVisibility());
        }
        assertEquals(R.raw.applause, TestDevice.lastSound());
        // After the third find and the applause, 3000 ms passes before the new round replaces the
        // fragment.
        TestDevice.wait(3000);
        assertNotSame(round, game.getFragmentManager().findFragmentByTag("HELLO"));
    }

    @Test
    public void matchingGameFillsOutlinesAndEndsAfterFourMatches() {
        GameAlphabetActivity game = TestDevice.openGame(0, R.id.lnGame3, GameAlphabetActivity.class);
        Fragment round = game.getFragmentManager().findFragmentByTag("HELLO");
        List<ImageView> pictures = new ArrayList<ImageView>();
        List<ImageView> outlines = new ArrayList<ImageView>();
        List<ImageView> tiles = TestDevice.tiles(game);
        // Tiles alternate picture and outline, so even indices are pictures and odd ones outlines.
        // For example, 8 tiles give indices 0, 2, 4, 6 as pictures and 1, 3, 5, 7 as outlines.
        for (int i = 0; i < tiles.size(); i++) {
            (i % 2 == 0 ? pictures : outlines).add(tiles.get(i));
        }
        assertEquals(4, pictures.size());

        ImageView first = pictures.get(0);
        // A single drop on the first outline with a different tag must play the wrong sound. It
        // must also leave the picture visible and the outline's image unchanged.
        for (ImageView outline : outlines) {
            if (!outline.getTag().equals(first.getTag())) {
                int empty = imageOf(outline);
                drop(first, outline);
                assertEquals(R.raw.wrong, TestDevice.lastSound());
                assertEquals(View.VISIBLE, first.getVisibility());
                assertEquals(empty, imageOf(outline));
                break;
            }
        }
        for (ImageView picture : pictures) {
            ImageView outline = null;
            // The last outline with the same tag wins. If no outline matches, outline stays null
            // and imageOf throws NullPointerException.
            for (ImageView candidate : outlines) {
                if (candidate.getTag().equals(picture.getTag())) {
                    outline = candidate;
                }
            }
            // Before the drop the outline shows another image, and after it shows the picture's,
            // while the picture hides.
            assertNotEquals(imageOf(picture), imageOf(outline));
            drop(picture, outline);
            assertEquals(imageOf(picture), imageOf(outline));
            assertEquals(View.INVISIBLE, picture.getVisibility());
        }
        assertEquals(R.raw.applause, TestDevice.lastSound());
        TestDevice.wait(1000);
        assertNotSame(round, game.getFragmentManager().findFragmentByTag("HELLO"));
    }

    @Test
    public void leavingAGameWhileItFadesOutIsQuiet() {
        Game2Activity tapGame = TestDevice.openGame(0, R.id.lnGame2, Game2Activity.class);
        String word = tapGame.getResources().getResourceEntryName(TestDevice.lastSound());
        for (ImageView tile : TestDevice.tiles(tapGame)) {
            if (tile.getTag().equals(word)) {
                TestDevice.tap(tile);
                TestDevice.wait(600);
            }
        }
        // front is the controller that follow set for this game.
        TestDevice.front.pause().stop().destroy();
        TestDevice.wait(3000);

        GameAlphabetActivity matchingGame = TestDevice.openGame(0, R.id.lnGame3, GameAlphabetActivity.class);
        List<ImageView> tiles = TestDevice.tiles(matchingGame);
        // Every picture is dropped on the outline with its tag, so all four matches are made
        // before leaving.
        for (int picture = 0; picture < tiles.size(); picture += 2) {
            for (int outline = 1; outline < tiles.size(); outline += 2) {
                if (tiles.get(outline).getTag().equals(tiles.get(picture).getTag())) {
                    drop(tiles.get(picture), tiles.get(outline));
                }
            }
        }
        TestDevice.front.pause().stop().destroy();
        TestDevice.wait(1000);

        GameActivity quiz = TestDevice.openGame(0, R.id.lnGame1, GameActivity.class);
        String answer = quiz.getResources().getResourceEntryName(TestDevice.lastSound());
        // findViewWithTag searches the panel for the tile tagged with the announced word, the
        // right answer.
        TestDevice.tap(quiz.findViewById(R.id.gamePanelLinear).findViewWithTag(answer));
        TestDevice.front.pause().stop().destroy();
        TestDevice.wait(3500);
    }

    /**
     * The event carries the picture as its local state and goes to the outline, as when a drag
     * from the picture ends there. 400 ms lets the reply and its sound run.
     */
    private static void drop(ImageView picture, ImageView outline) {
        outline.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(picture).build());
        TestDevice.wait(400);
    }
}
