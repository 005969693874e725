/*
 * Pager adapter for a lesson's words. setMenuDetail must be called before the pager asks for
 * pages, since getItem and getCount both read menuDetail.Words. Each page is a WordFragment that
 * carries its word in its argument bundle, so the state adapter can rebuild a page after
 * destroying it. The extra final page lets a swipe past the last word land on a copy of the first.
 */
package ns.com.elifba.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ns.com.elifba.R;
import ns.com.elifba.model.EnglishMenuDetailModel;
import ns.com.elifba.model.WordsModel;
import ns.com.elifba.util.AnimationHelper;

/**
 * A page per word of the lesson, and one more that shows the first word again: LearnPagerFragment
 * takes that page as the wrap back to the first.
 */
public class DetailPagerAdapter extends FragmentStatePagerAdapter {

    EnglishMenuDetailModel menuDetail;

    public DetailPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setMenuDetail(EnglishMenuDetailModel menuDetail) {
        this.menuDetail = menuDetail;
    }

    @Override
    public Fragment getItem(int position) {
        // The modulo maps the extra page back to the start: with 3 words, positions 0 to 2 give
        // words 0 to 2, and position 3 gives word 0.
        return WordFragment.newInstance(menuDetail.Words.get(position % menuDetail.Words.size()));
    }

    @Override
    public int getCount() {
        // One more page than there are words, so 3 words give 4 pages.
        return menuDetail.Words.size() + 1;
    }

    /**
     * One word: its picture, which zooms in and out once, and its Value.
     */
    public static class WordFragment extends Fragment {

        public static WordFragment newInstance(WordsModel word) {
            WordFragment fragment = new WordFragment();
            Bundle args = new Bundle();
            // The word is stored as a Serializable argument so that it survives the fragment being
            // recreated from its arguments.
            args.putSerializable("word", word);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            WordsModel word = (WordsModel) getArguments().getSerializable("word");
            View rootView = inflater.inflate(R.layout.word_item, container, false);

            ImageView imgWord = (ImageView) rootView.findViewById(R.id.imgWord);
            // The picture is found at run time by the word's Image name under drawable in this
            // app's package.
            imgWord.setImageResource(getResources().getIdentifier("drawable/" + word.Image, null, getActivity().getPackageName()));
            AnimationHelper.playZoomCycleLearn(imgWord, getActivity());

            ((TextView) rootView.findViewById(R.id.txtWord)).setText(word.Value);
            return rootView;
        }
    }
}
