/*
 * onCreateView takes pairCount words from the lesson tagged ders_1, duplicates and shuffles them,
 * and lays out the cards two per row; each card is tagged with its word's Keyword and shows the
 * card back. onCardTapped keeps the first open card in openCard and judges the second against it
 * by tag, using busy to keep taps out until the judging sound ends. That sound's completion
 * listener clears busy, turns a wrong pair back, or, when the last pair is matched, ends the board
 * through applauseListener and GameMemoryActivity's reload button.
 */
package ns.com.elifba.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Fragment;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;

import ns.com.elifba.GameMemoryActivity;
import ns.com.elifba.R;
import ns.com.elifba.model.GameModel;
import ns.com.elifba.model.WordsModel;
import ns.com.elifba.util.GameWordHelper;

/**
 * Memory game: each of "pairCount" words lies face down on two cards, two cards in a row. A tapped
 * card shows its picture and plays its sound; two open cards of the same word stay open, two of
 * different words turn back. busy blocks taps while a pair is judged.
 */
public class MemoryGameFragment extends Fragment {

    /**
     * Read from the arguments in onCreateView. When openPairs reaches this value, the game ends.
     */
    int pairCount;
    /**
     * Counts matched pairs. It only grows and is never reset in this class.
     */
    int openPairs = 0;
    boolean busy = false;
    /** The first open card of a pair, waiting for the second. */
    ImageView openCard;

    MediaPlayer player;
    LinearLayout panel;
    View rootView;
    GameModel model;

    /**
     * Clears busy after a matched pair's sound; the matched cards stay open and selected.
     */
    private MediaPlayer.OnCompletionListener resetListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
            mp.release();
            if (getActivity() == null)
                return;
            busy = false;
        }
    };

    /**
     * After the applause, fades the board out and clicks the activity's reload button.
     */
    private MediaPlayer.OnCompletionListener applauseListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
            mp.release();
            if (getActivity() == null)
                return;
            if (((GameMemoryActivity) getActivity()).reloadButton != null) {
                // The reload click waits for the 600 ms fade to end and checks again that the
                // fragment is still attached.
                rootView.animate().alpha(0f).setDuration(600).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (getActivity() != null)
                            ((GameMemoryActivity) getActivity()).reloadButton.callOnClick();
                    }
                });
            }
        }
    };

    public static MemoryGameFragment newInstance(int pairCount) {
        MemoryGameFragment fragment = new MemoryGameFragment();
        Bundle b = new Bundle();
        b.putInt("pairCount", pairCount);
        fragment.setArguments(b);
        return fragment;
    }

    public void playSound(int sound, MediaPlayer.OnCompletionListener listener) {
        if (getActivity() == null)
            return;
        player = MediaPlayer.create(getActivity(), sound);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player.start();
            }
        });
        player.setOnCompletionListener(listener);
    }

    /**
     * Resolves names such as drawable/x or raw/x to ids in this app's package. The fragment must
     * be attached, because getActivity is used.
     */
    int resourceId(String name) {
        return getResources().getIdentifier(name, null, getActivity().getPackageName());
    }

    /**
     * Open cards are selected; taps on them, and all taps while busy, are ignored.
     */
    public void onCardTapped(final ImageView card) {
        if (busy || card.isSelected())
            return;
        // The word is looked up by the card's tag, which is the Keyword set in onCreateView, so
        // both cards of a pair find the same word.
        WordsModel word = GameWordHelper.findByKeyword(card.getTag().toString(), model.Words);
        // Selected marks the card as open, and it is what makes a second tap on the same card
        // return early above.
        card.setSelected(true);
        card.setImageResource(resourceId("drawable/" + word.Image));

        // For the first card of a pair, only its sound plays and busy stays false, so the second
        // card can be tapped right away.
        if (openCard == null) {
            openCard = card;
            playSound(resourceId("raw/" + word.Sound), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            return;
        }

        // busy is set before any sound starts. Each branch's completion listener clears it, except
        // after the final applause, when the board stays blocked while it fades out.
        busy = true;
        final ImageView firstCard = openCard;
        openCard = null;
        // Tags are Keywords, so two cards match when they are the two copies of the same word.
        if (firstCard.getTag().equals(card.getTag())) {
            openPairs++;
            // With pairCount 3, the third match plays the applause instead of the word's sound.
            if (openPairs == pairCount) {
                playSound(R.raw.applause, applauseListener);
            } else {
                playSound(resourceId("raw/" + word.Sound), resetListener);
            }
        } else {
            playSound(R.raw.wrong, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    // Both cards lose their selection and return to the back, so either can be
                    // tapped again; busy clears only after that.
                    for (ImageView view : new ImageView[]{firstCard, card}) {
                        view.setSelected(false);
                        view.setImageResource(R.drawable.card_back);
                    }
                    busy = false;
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_game2, container, false);
        pairCount = getArguments().getInt("pairCount");
        // The lesson tag is fixed, so this board does not depend on any lesson choice; newInstance
        // takes none.
        model = GameWordHelper.createGame(getActivity(), "ders_1", pairCount);

        // Each word appears twice: with pairCount 3 the list has 6 cards, laid out in 3 rows of 2.
        ArrayList<WordsModel> cards = new ArrayList<WordsModel>(model.Words);
        cards.addAll(model.Words);
        Collections.shuffle(cards);

        panel = (LinearLayout) rootView.findViewById(R.id.gamePanelLinear);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
        LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        lpp.setMargins(10, 10, 10, 10);
        for (int i = 0; i < cards.size(); i++) {
            // Even indices start a new row, so card i goes into row i / 2.
            if (i % 2 == 0) {
                LinearLayout row = new LinearLayout(getActivity());
                row.setLayoutParams(lp);
                panel.addView(row);
            }
            ImageView iv = new ImageView(getActivity());
            iv.setLayoutParams(lpp);
            iv.setTag(cards.get(i).Keyword);
            iv.setImageResource(R.drawable.card_back);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCardTapped((ImageView) v);
                }
            });
            ((LinearLayout) panel.getChildAt(i / 2)).addView(iv);
        }

        ((GameMemoryActivity) getActivity()).reloadEnabled = true;
        return rootView;
    }
}
