/*
 * Runs a find-the-word round on a grid of 4 rows of 3 pictures, in which one target word appears
 * remaining times among other words. onCreateView builds and shuffles the word list, fills the
 * grid and plays the target's sound. Each tap goes to onImageTapped, and the busy flag makes it
 * ignore a tap while the previous tap's sound is playing. A correct tap fades the picture and
 * counts remaining down; at zero, applause plays and finishGame fades the view and clicks the
 * activity's reload button. A wrong tap plays that word's sound and shakes the picture.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Collections;

import ns.com.elifba.Game2Activity;
import ns.com.elifba.R;
import ns.com.elifba.model.GameModel;
import ns.com.elifba.model.WordsModel;
import ns.com.elifba.util.GameWordHelper;

public class Game2Fragment extends Fragment {

    /**
     * Grid size; it is set to 12 in onCreateView to match the 4 rows of 3 cells.
     */
    int cellCount;
    /**
     * True from a tap until that tap's sound completes; onImageTapped ignores taps while it is
     * set.
     */
    boolean busy=false;
    /**
     * Copies of the target still to find. It also sets how many copies onCreateView places on the
     * board.
     */
    int remaining = 3;

    MediaPlayer player;
    LinearLayout panel;
    View rootView;
    GameModel model;
    WordsModel target;

    /**
     * Releases the player and clears busy so that taps are accepted again.
     */
    private  MediaPlayer.OnCompletionListener resetListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
            mp.release();
            if (getActivity() == null)
                return;
            busy = false;
        }
    };

    /**
     * Releases the player and then ends the round through finishGame.
     */
    private MediaPlayer.OnCompletionListener finishListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
            mp.release();
            if (getActivity() == null)
                return;
            finishGame();
        }
    };

    /**
     * Stores the delay in the arguments under the key gameSectionDelay.
     */
    public static Game2Fragment newInstance(int delay){

        Game2Fragment fragment = new Game2Fragment();
        Bundle b = new Bundle();
        b.putInt("gameSectionDelay",delay);
        fragment.setArguments(b);
        return fragment;
    }



    /**
     * Searches the words by keyword. The duplicated target returns its first copy, and an unknown
     * keyword yields the first word.
     */
    public WordsModel findWord(String keyword){
        WordsModel item;
        for (int i = 0; i < model.Words.size(); i++) {
            item=model.Words.get(i);
            if (item.Keyword.equals(keyword))
                return item;
        }
        return model.Words.get(0);
    }

    /**
     * Fades the view over 3 s, then clicks the activity's reload button. Nothing happens if the
     * activity or its button is gone, and detachment is checked again when the fade ends.
     */
    public void finishGame(){
        if (getActivity() != null)
            if (((Game2Activity)getActivity()).reloadButton != null){
                rootView.animate().alpha(0f).setDuration(3000).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (getActivity() != null)
                            ((Game2Activity)getActivity()).reloadButton.callOnClick();
                    }
                });
            }
    }


    /**
     * Replaces the player field with a player for the raw resource and starts it in the prepared
     * callback; the given listener releases it.
     */
    public  void playSound(int sound,MediaPlayer.OnCompletionListener listener){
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
     * Equality with the target keyword decides right or wrong. Every copy of the target shares
     * that keyword, so a tap on any copy counts.
     */
    public void onImageTapped(final ImageView imageView){

        if (!busy) {
            busy = true;
            String imageTag = imageView.getTag().toString();
            WordsModel word=findWord(imageTag);

            if (target.Keyword.equals(imageTag)) {


                imageView.setSelected(true);

                imageView.animate().alpha(0.0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The picture is hidden once the fade ends, so that cell no longer takes
                        // clicks.
                        imageView.setVisibility(View.INVISIBLE);
                    }
                });



                remaining--;


                // With remaining starting at 3, the third correct tap reaches 0. Applause then
                // plays and finishGame starts its fade at once, without waiting for the sound to
                // end.
                if (remaining == 0) {
                    playSound(R.raw.applause,resetListener);
                    finishGame();
                }
               else{
                    playSound(R.raw.pop, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                            busy = false;
                        }
                    });
                }
            }

            else {
                // busy is already set above; the word's sound plays and clears it when it
                // completes.
                busy = true;
                int mediaId = getResources().getIdentifier("raw/" + word.Sound, null, getActivity().getPackageName());
                playSound(mediaId, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                        busy = false;
                    }
                });
                Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);

                imageView.startAnimation(shake);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_game2, container, false);

        cellCount=12;
        // With cellCount 12 and remaining 3 this asks for 10 words. Adding 2 more copies of the
        // first word below gives 12 entries, one per cell.
        model= GameWordHelper.createGame(getActivity(),"ders_1",cellCount - (remaining - 1));
        // The first drawn word becomes the target before the shuffle.
        target=model.Words.get(0);

        // the target word appears "remaining" times on the board
        for (int i = 0; i < remaining-1; i++) {
            model.Words.add(target);
        }

        Collections.shuffle(model.Words);

        panel = (LinearLayout)rootView.findViewById(R.id.gamePanelLinear);


        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
        LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        lpp.weight=1.0f;
        lpp.setMargins(10,10,10,10);
        int index=0;
        // Four rows of three cells walk the shuffled list in order through index, so the list must
        // hold at least 12 entries.
        for (int i = 1 ; i <= 4 ; i++) {

                LinearLayout cell = new LinearLayout(getActivity());
                cell.setLayoutParams(lp);
                cell.setGravity(4);
                cell.setOrientation(LinearLayout.HORIZONTAL);


                for (int j = 1 ; j <= 3 ; j++) {
                    WordsModel word=model.Words.get(index);
                    int id = getResources().getIdentifier("drawable/" + word.Image, null, getActivity().getPackageName());


                    ImageView iv = new ImageView(getActivity());
                    iv.setLayoutParams(lpp);
                    iv.setTag(word.Keyword);
                    iv.setBackgroundResource(R.drawable.game_answer_border);
                    iv.setAdjustViewBounds(true);
                    iv.setImageResource(id);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ImageView imageView=(ImageView)v;
                            onImageTapped(imageView);

                        }
                    });
                    cell.addView(iv);
                    index++;
                }
                panel.addView(cell);
        }

        // Announces the target by playing its sound; busy stays false, so taps are not blocked
        // while it plays.
        int mediaId = getResources().getIdentifier("raw/" + target.Sound, null, getActivity().getPackageName());
        playSound(mediaId,resetListener);


        ((Game2Activity)getActivity()).reloadEnabled=true;

        return rootView;
    }




}
