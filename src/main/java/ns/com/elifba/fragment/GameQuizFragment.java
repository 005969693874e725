/*
 * onCreateView builds one quiz round: it asks GameWordHelper for wordCount words from the lesson
 * (or from all lessons), lays them out two per row, tags each picture with its word's Keyword, and
 * schedules the announcement of the answer. Taps go through onImageTapped, which compares the
 * tapped picture's tag with the answer's Keyword. playSound creates a MediaPlayer whose completion
 * listener decides when busy clears. A right answer leads to finishGame, which hands over to
 * GameActivity's reload button so that a new round replaces this one; the fragment also marks the
 * activity's reloadEnabled once its round is built.
 */
package ns.com.elifba.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Fragment;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ns.com.elifba.GameActivity;
import ns.com.elifba.R;
import ns.com.elifba.model.GameModel;
import ns.com.elifba.model.WordsModel;
import ns.com.elifba.util.GameWordHelper;

/**
 * Quiz: four pictures in a 2×2 grid; "duration" ms after the round is shown the answer word is
 * announced, and the child taps its picture. busy blocks taps while a feedback sound plays.
 */
public class GameQuizFragment extends Fragment {

    /**
     * Four words, laid out two per row, give the 2×2 grid, and the layout loop reads exactly this
     * many entries from model.Words.
     */
    int wordCount = 4;
    /**
     * Set on every counted tap and cleared only by resetListener; a right answer never clears it.
     */
    boolean busy = false;

    MediaPlayer player;
    LinearLayout panel;
    View rootView;
    GameModel model;

    /**
     * Shared by the answer announcement and the wrong-answer sound. It releases the finished
     * player and clears busy, unless the fragment is no longer attached.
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
     * An empty menu name, or mixEnabled, draws the round from all lessons.
     */
    public static GameQuizFragment newInstance(String menuName, int duration, Boolean mixEnabled) {
        GameQuizFragment fragment = new GameQuizFragment();
        Bundle b = new Bundle();
        b.putString("menuName", mixEnabled ? "" : menuName);
        b.putInt("gameSectionDelay", duration);
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Fades out over 3 s, then clicks the activity's reload button.
     */
    public void finishGame() {
        if (getActivity() != null)
            if (((GameActivity) getActivity()).reloadButton != null) {
                // A 3000 ms fade. The reload click fires only when the animation ends, and only if
                // the fragment is still attached at that point.
                rootView.animate().alpha(0f).setDuration(3000).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (getActivity() != null)
                            ((GameActivity) getActivity()).reloadButton.callOnClick();
                    }
                });
            }
    }

    public void playSound(int sound, MediaPlayer.OnCompletionListener listener) {
        if (getActivity() == null)
            return;
        // Each call replaces the player field. An earlier player is released only by its own
        // completion listener.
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
     * The answer's picture plays applause and ends the round; another shakes and plays wrong.
     */
    public void onImageTapped(ImageView imageView) {
        if (!busy) {
            busy = true;
            // The tag holds the Keyword set in onCreateView, so the answer is matched by Keyword,
            // not by picture.
            if (model.AnswerWord.Keyword.equals(imageView.getTag().toString())) {
                // busy stays set, so the fading round takes no more taps
                playSound(R.raw.applause, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                finishGame();
            } else {
                playSound(R.raw.wrong, resetListener);
                // The shake plays alongside the wrong sound, and resetListener clears busy when
                // that sound ends.
                imageView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.shake));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_game2, container, false);
        // createGame supplies both the words and the answer; the loop below reads model.Words at
        // indices 0 to wordCount − 1.
        model = GameWordHelper.createGame(getActivity(), getArguments().getString("menuName"), wordCount);

        panel = (LinearLayout) rootView.findViewById(R.id.gamePanelLinear);
        // lp gives each row an equal share of the panel's height; lpp gives each picture an equal
        // share of its row's width, with 10 px margins.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
        LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        lpp.setMargins(10, 10, 10, 10);
        for (int i = 0; i < wordCount; i++) {
            // Even indices start a new row, so i / 2 is the row index: pictures 0 and 1 go in row
            // 0, and pictures 2 and 3 in row 1.
            if (i % 2 == 0) {
                LinearLayout row = new LinearLayout(getActivity());
                row.setLayoutParams(lp);
                panel.addView(row);
            }
            WordsModel word = model.Words.get(i);
            ImageView iv = new ImageView(getActivity());
            iv.setLayoutParams(lpp);
            iv.setTag(word.Keyword);
            iv.setBackgroundResource(R.drawable.game_answer_border);
            iv.setImageResource(getResources().getIdentifier("drawable/" + word.Image, null, getActivity().getPackageName()));
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageTapped((ImageView) v);
                }
            });
            ((LinearLayout) panel.getChildAt(i / 2)).addView(iv);
        }

        // Announces the answer word once the round has been on screen for the given delay.
        final int answerSound = getResources().getIdentifier("raw/" + model.AnswerWord.Sound, null, getActivity().getPackageName());
        // The Handler is created on the UI thread here, so the announcement runs there too;
        // playSound checks that the fragment is still attached.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                playSound(answerSound, resetListener);
            }
        }, getArguments().getInt("gameSectionDelay"));

        ((GameActivity) getActivity()).reloadEnabled = true;
        return rootView;
    }
}
