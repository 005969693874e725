/*
 * Shows a lesson's words from the serialized menuDetail argument. onCreateView inflates the layout
 * that getLayout returns (subclasses override it), fills its listWords view through an
 * ArrayAdapter over menuDetail.Words, and plays a word's sound when the word is clicked.
 * newInstance and subclasses build the argument bundle with arguments, so every variant stores the
 * lesson under the same key.
 */
package ns.com.elifba.fragment;

import android.app.Fragment;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ns.com.elifba.R;
import ns.com.elifba.model.EnglishMenuDetailModel;
import ns.com.elifba.model.WordsModel;

/**
 * The lesson's words as a list, each with its picture and Value; tapping one plays its sound.
 */
public class WordListFragment extends Fragment {

    MediaPlayer player;

    public static WordListFragment newInstance(EnglishMenuDetailModel detailModel) {
        WordListFragment fragment = new WordListFragment();
        fragment.setArguments(arguments(detailModel));
        return fragment;
    }

    /**
     * Package-level helper shared with SoundGridFragment. Its key, menuDetail, must match the one
     * onCreateView reads.
     */
    static Bundle arguments(EnglishMenuDetailModel detailModel) {
        Bundle args = new Bundle();
        args.putSerializable("menuDetail", detailModel);
        return args;
    }

    /**
     * The layout holds an AbsListView with id listWords: a list here, a grid in SoundGridFragment.
     */
    int getLayout() {
        return R.layout.fragment_word_list;
    }

    public void playSound(int sound) {
        // getIdentifier returns 0 when no raw resource has the word's Sound name, so a word
        // without a sound file plays nothing.
        if (getActivity() == null || sound == 0)
            return;
        // Each tap makes a new player and stores it in player. Each player releases itself on
        // completion, and none stops another, so sounds from quick taps can overlap.
        player = MediaPlayer.create(getActivity(), sound);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final EnglishMenuDetailModel menuDetail = (EnglishMenuDetailModel) getArguments().getSerializable("menuDetail");
        View rootView = inflater.inflate(getLayout(), container, false);

        AbsListView listView = (AbsListView) rootView.findViewById(R.id.listWords);
        // With txtWord given as the text field, super.getView inflates or recycles word_item and
        // sets txtWord from the item's toString; the override then writes Value over that text and
        // sets the picture.
        listView.setAdapter(new ArrayAdapter<WordsModel>(getActivity(), R.layout.word_item, R.id.txtWord, menuDetail.Words) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                WordsModel word = getItem(position);
                ((TextView) view.findViewById(R.id.txtWord)).setText(word.Value);
                ((ImageView) view.findViewById(R.id.imgWord)).setImageResource(
                        getResources().getIdentifier("drawable/" + word.Image, null, getActivity().getPackageName()));
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes menuDetail.Words directly, because the adapter shows that
                // same list in the same order.
                WordsModel word = menuDetail.Words.get(position);
                playSound(getResources().getIdentifier("raw/" + word.Sound, null, getActivity().getPackageName()));
            }
        });
        return rootView;
    }
}
