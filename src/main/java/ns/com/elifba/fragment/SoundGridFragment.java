/*
 * Subclass of WordListFragment that changes only the layout. newInstance builds its argument
 * through the shared arguments helper, so the inherited onCreateView reads the lesson under the
 * same key.
 */
package ns.com.elifba.fragment;

import ns.com.elifba.R;
import ns.com.elifba.model.EnglishMenuDetailModel;

/**
 * The letters of the first lesson as a grid; tapping one plays its sound.
 */
public class SoundGridFragment extends WordListFragment {

    public static SoundGridFragment newInstance(EnglishMenuDetailModel detailModel) {
        SoundGridFragment fragment = new SoundGridFragment();
        fragment.setArguments(arguments(detailModel));
        return fragment;
    }

    @Override
    int getLayout() {
        return R.layout.fragment_sound_grid;
    }
}
