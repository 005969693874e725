/*
 * Runs a matching round in which the player drags each of four pictures onto its outline.
 * onCreateView fills each row of the panel with a draggable picture in the model's word order. It
 * then shuffles the word list and appends an outline target in the new order, so a row's target
 * need not belong to its picture. Pictures and targets carry the word's keyword as tag:
 * TouchListener starts a drag that carries the picture view, and DropListener compares the two
 * tags on drop. Matches are counted in correctCount; when it reaches wordCount the pictures slide
 * to the centre, applause plays, and when it ends the view fades and the activity's reload button
 * is clicked.
 */
package ns.com.elifba.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Fragment;
import android.content.ClipData;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;

import ns.com.elifba.GameAlphabetActivity;
import ns.com.elifba.R;
import ns.com.elifba.model.GameModel;
import ns.com.elifba.model.WordsModel;
import ns.com.elifba.util.GameWordHelper;

public class AlphabetGameFragment extends Fragment {

    View rootView;
    /**
     * Matches so far; the round ends when it equals wordCount. It is reset in onCreateView.
     */
    int correctCount=0;
    /**
     * Targets that have received their matching picture, in match order; the end animation walks
     * the first wordCount of them.
     */
    ArrayList<ImageView> matchedViews;

    MediaPlayer player;
    boolean playing=false;
    LinearLayout panel;
    /**
     * Number of words, rows, draggable pictures and targets in a round.
     */
    int wordCount=4;
    GameModel model;

    /**
     * Releases the player after a word or error sound. Does nothing more once the fragment is
     * detached from its activity.
     */
    private MediaPlayer.OnCompletionListener resetListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
            mp.release();
            if (getActivity() == null)
                return;
            playing = false;
        }
    };

    /**
     * Completion handler for the applause. It releases the player, then, if the activity still has
     * a reload button, fades the whole view out over 600 ms and clicks that button when the fade
     * ends. The activity is checked again at the end of the fade because the fragment can be
     * detached while it runs.
     */
    private MediaPlayer.OnCompletionListener applauseListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
            mp.release();
            if (getActivity() == null)
                return;
            if (getActivity() != null)
                if (((GameAlphabetActivity)getActivity()).reloadButton != null){

                    rootView.animate().alpha(0f).setDuration(600).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (getActivity() != null)
                                ((GameAlphabetActivity)getActivity()).reloadButton.callOnClick();
                        }
                    });
                }
        }
    };


    /**
     * Creates the fragment with an empty argument bundle, since it takes no parameters.
     */
    public static AlphabetGameFragment newInstance(){
        AlphabetGameFragment fragment = new AlphabetGameFragment();
        Bundle b = new Bundle();

        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Linear search of the model's words by keyword. An unknown keyword yields the first word
     * rather than null; an empty list throws.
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
     * Creates a player for the raw resource and stores it in the player field, then starts it from
     * the prepared callback and hands completion to the given listener. Both listeners in this
     * class release the player. Does nothing once the fragment is detached.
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



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Counters and the matched list are reset here so that a recreated view starts a fresh
        // round.
        correctCount=0;
        matchedViews=new ArrayList<ImageView>();
        rootView = inflater.inflate(R.layout.fragment_game2_alphabet, container, false);

        // Draws wordCount words for the given key; both loops below rely on the list holding at
        // least wordCount entries.
        model= GameWordHelper.createGame(getActivity(),"ders_1",wordCount);

        panel = (LinearLayout)rootView.findViewById(R.id.gamePanelLinear);


        // lp gives each row an equal share of the panel's height; llp gives each image an equal
        // share of its row's width, with a 10 px margin on each side.
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        llp.weight=1.0f;
        llp.setMargins(10,10,10,10);

        // first column: draggable pictures in the original order
        for (int i = 0 ; i <= wordCount - 1 ; i++) {
            LinearLayout layout = new LinearLayout(getActivity());
            layout.setLayoutParams(lp);
            layout.setGravity(4);
            layout.setOrientation(LinearLayout.HORIZONTAL);

            WordsModel word=model.Words.get(i);
            // Resolves the drawable by name at runtime; getIdentifier returns 0 for a name it
            // cannot find.
            int id = getResources().getIdentifier("drawable/" + word.Image, null, getActivity().getPackageName());

            ImageView iv = new ImageView(getActivity());
            iv.setLayoutParams(llp);
            // This keyword tag is what DropListener compares against the target's tag.
            iv.setTag(word.Keyword);

            iv.setAdjustViewBounds(true);
            iv.setImageResource(id);

            TouchListener touchListener = new TouchListener();
            iv.setOnTouchListener(touchListener);

            layout.addView(iv);

            panel.addView(layout);

        }

        // Shuffles the shared word list in place, so from here on model.Words is in target order.
        // findWord still works after this because it matches by keyword, not position.
        Collections.shuffle(model.Words);

        // second column: shuffled drop targets showing the empty outlines
        for (int i = 0 ; i <= wordCount - 1 ; i++) {

            // Reuses the row built above, so row i holds picture i of the original order next to
            // target i of the shuffled order.
            LinearLayout layout = (LinearLayout)panel.getChildAt(i);

            WordsModel word=model.Words.get(i);

            // Targets use the word's image name with a _none suffix; a match later swaps in the
            // plain image name.
            int id = getResources().getIdentifier("drawable/" + word.Image + "_none", null, getActivity().getPackageName());

            ImageView iv = new ImageView(getActivity());
            iv.setLayoutParams(llp);
            iv.setTag(word.Keyword);

            iv.setAdjustViewBounds(true);
            iv.setImageResource(id);

            DropListener dropListener = new AlphabetGameFragment.DropListener();
            iv.setOnDragListener(dropListener);


            layout.addView(iv);

        }



        ((GameAlphabetActivity)getActivity()).reloadEnabled=true;

        return rootView;
    }


    /**
     * Handles drag events on the targets, and only ACTION_DROP does any work. Returning true for
     * every event, including ACTION_DRAG_STARTED, keeps the target registered so it receives the
     * drop.
     */
    class DropListener implements View.OnDragListener {

        @Override
        public boolean onDrag(View targetView, DragEvent event) {
            // The local state is the picture view that TouchListener handed to startDrag.
            ImageView draggedView =(ImageView) event.getLocalState();
            String dragTag=draggedView.getTag().toString();
            ImageView selectedView=(ImageView)targetView;

            String targetTag=selectedView.getTag().toString();

            switch (event.getAction()) {
                case DragEvent.ACTION_DROP:

                    WordsModel word=findWord(dragTag);

                    // When the tags match, the target shows the full image, the picture is hidden
                    // and the count rises.
                    if (dragTag.equals(targetTag)) {

                        int id = getResources().getIdentifier("drawable/" + word.Image, null, getActivity().getPackageName());
                        selectedView.setImageResource(id);
                        matchedViews.add(selectedView);
                        draggedView.setVisibility(View.INVISIBLE);

                        correctCount++;

                        // Example with wordCount 4: the fourth match makes correctCount 4 and
                        // starts the finale, while each of the first three matches plays that
                        // word's own sound.
                        if (correctCount==wordCount){
                            // all matched: slide the completed pictures to the horizontal centre
                            for (int i = 0; i < wordCount; i++) {
                                ImageView animationView = matchedViews.get(i);

                                DisplayMetrics metrics = new DisplayMetrics();
                                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

                                int[] coordinates = new int[2];
                                animationView.getLocationOnScreen(coordinates);

                                // This is the left edge that centres the view. On a 1080 px wide
                                // screen with a 200 px view it is 540 - 100 = 440, so a view whose
                                // screen x is 700 moves by 440 - 700 = -260 px.
                                int centerXScreen = metrics.widthPixels / 2 - animationView.getMeasuredWidth()/ 2;

                                TranslateAnimation anim = new TranslateAnimation(0,  centerXScreen -coordinates[0] , 0, 0);
                                anim.setDuration(3000);
                                // FillAfter keeps the pictures at the centre after the 3 s slide
                                // instead of snapping them back.
                                anim.setFillAfter(true);
                                animationView.startAnimation(anim);
                            }
                            // The applause listener, not this loop, drives the fade and the
                            // reload.
                            playSound(R.raw.applause, applauseListener);
                        }
                        else{

                            int sound = getResources().getIdentifier("raw/" + word.Sound, null, getActivity().getPackageName());
                            playSound(sound, resetListener);
                        }
                    }

                    else {
                        // A wrong drop plays the error sound and shows the picture again so it can
                        // be dragged once more.
                        playSound(R.raw.wrong, resetListener);
                        draggedView.setVisibility(View.VISIBLE);

                    }
                    break;

                default:
                    break;
            }
            return true;
        }
    }


    /**
     * Starts a drag as soon as a picture is touched.
     */
    private final class TouchListener implements View.OnTouchListener {
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // The clip data is empty; the drop handler reads the view from the local state
                // instead.
                ClipData dummyData = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                view.startDrag(dummyData, shadowBuilder, view, 0);
                // The picture stays visible while it is dragged; only a match hides it.
                view.setVisibility(View.VISIBLE);
                return true;
            } else {
                // Other touch actions are not consumed.
                return false;
            }
        }
    }



}
