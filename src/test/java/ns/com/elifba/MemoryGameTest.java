/*
 * Plays one full memory round in lesson 0. The cards are grouped by tag into pairs, one mismatch
 * is tapped, and then every pair is tapped. The round's fragment, found under the tag "HELLO", is
 * kept so the test can check by identity that a new round has replaced it.
 */
package ns.com.elifba;

import android.app.Fragment;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemoryGameTest {

    @Before
    public void setUp() {
        TestDevice.setUp();
    }

    @Test
    public void pairsStayOpenMismatchesTurnBackAndAllPairsEndTheRound() {
        GameMemoryActivity game = TestDevice.openGame(0, R.id.lnGame4, GameMemoryActivity.class);
        Fragment round = game.getFragmentManager().findFragmentByTag("HELLO");
        // A LinkedHashMap keeps first-seen order, so cards.get(0) and cards.get(1) are two
        // different pairs. Each tag is the word name used for both the drawable and raw lookups.
        Map<Object, List<ImageView>> pairs = new LinkedHashMap<Object, List<ImageView>>();
        for (ImageView card : TestDevice.tiles(game)) {
            if (!pairs.containsKey(card.getTag())) {
                pairs.put(card.getTag(), new ArrayList<ImageView>());
            }
            pairs.get(card.getTag()).add(card);
        }
        // Eight cards make four pairs, each tag appearing twice.
        assertEquals(4, pairs.size());
        List<List<ImageView>> cards = new ArrayList<List<ImageView>>(pairs.values());

        ImageView first = cards.get(0).get(0);
        ImageView other = cards.get(1).get(0);
        TestDevice.tap(first);
        // A tapped card must show the drawable named by its tag and play the sound of the same
        // name.
        assertEquals(game.getResources().getIdentifier("drawable/" + first.getTag(), null, game.getPackageName()),
                shadowOf(first.getDrawable()).getCreatedFromResId());
        assertEquals(game.getResources().getIdentifier("raw/" + first.getTag(), null, game.getPackageName()), TestDevice.lastSound());
        TestDevice.tap(other);
        assertEquals(R.raw.wrong, TestDevice.lastSound());
        // 400 ms lets the mismatched pair's 300 ms sound end and both cards turn back face down.
        TestDevice.wait(400);
        assertFalse(first.isSelected() || other.isSelected());
        assertEquals(R.drawable.card_back, shadowOf(first.getDrawable()).getCreatedFromResId());

        // Each pair tapped in turn must stay open. The last pair ends the round with applause.
        for (List<ImageView> pair : cards) {
            TestDevice.tap(pair.get(0));
            TestDevice.tap(pair.get(1));
            TestDevice.wait(400);
            assertTrue(pair.get(0).isSelected() && pair.get(1).isSelected());
        }
        assertEquals(R.raw.applause, TestDevice.lastSound());
        // After 1000 ms a new fragment is under "HELLO".
        TestDevice.wait(1000);
        assertNotSame(round, game.getFragmentManager().findFragmentByTag("HELLO"));
    }
}
