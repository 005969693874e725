/*
 * Shows one lesson section as a word pager paired with a horizontal strip of circle markers, and
 * plays each word's sound when its page is selected. onCreateView reads the section model from the
 * arguments and wires both adapters. Every page selection, plus one delayed initial selection,
 * goes through selectPage. selectPage keeps the strip in step with the pager: it scrolls the
 * strip, fills only the current circle and starts the word's raw sound. isBusy is shared with the
 * completion listener so that selections are ignored while a sound plays.
 */
package ns.com.elifba.fragment;

import android.app.Fragment;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ns.com.elifba.LearnActivity;
import ns.com.elifba.R;
import ns.com.elifba.adapter.DetailPagerAdapter;
import ns.com.elifba.adapter.WordCircleAdapter;
import ns.com.elifba.model.EnglishMenuDetailModel;
import ns.com.elifba.model.WordsModel;

public class LearnPagerFragment extends Fragment {


    public ViewPager pager;
    DetailPagerAdapter pagerAdapter;
    private RecyclerView recyclerView;
    private WordCircleAdapter circleAdapter;
    EnglishMenuDetailModel menuDetail;
    MediaPlayer player;
    /**
     * Last selected word index; selectPage compares the new position with it to decide whether the
     * strip scrolls forward or back.
     */
    int currentIndex=0;
    LinearLayoutManager layoutManager;

    public static LearnPagerFragment newInstance(EnglishMenuDetailModel detailModel) {
        LearnPagerFragment fragment = new LearnPagerFragment();
        Bundle args = new Bundle();
        args.putSerializable("englishMenuDetailDataSectiom", detailModel);
        fragment.setArguments(args);
        return fragment;
    }

    // True while a word's sound is playing; page changes are ignored meanwhile
    boolean isBusy=false;


    /**
     * Releases the finished player and clears isBusy, which is what lets the next selectPage call
     * through after a sound.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.release();
            isBusy=false;
        }

    };

    public void selectPage(int position){

        // Calls are dropped when the fragment is detached, the position is negative, or a sound is
        // still playing.
        if (getActivity()!=null && position>=0 && !isBusy) {
            // Setting the flag first also makes the nested call from onPageSelected, which
            // setCurrentItem below fires during the same call, return at once.
            isBusy = true;

            // A position equal to the word count wraps to the first word; with 5 words, position 5
            // becomes 0.
            if(position==menuDetail.Words.size()){
                position=0;
            }



            // Moving forward onto or past the last visible circle scrolls one beyond it so the
            // following circle shows too; with circles 0 to 3 visible, selecting 3 scrolls to 4.
            // Moving back mirrors this with the first visible circle.
            if(position>currentIndex){
                if(position>=layoutManager.findLastVisibleItemPosition()){
                    recyclerView.getLayoutManager().scrollToPosition(position+1);
                }
            }else{
                if(position<=layoutManager.findFirstVisibleItemPosition()){
                    recyclerView.getLayoutManager().scrollToPosition(position-1);
                }
            }

            currentIndex = position;
            pager.setCurrentItem(position);

            // findViewByPosition gives null for circles not laid out on screen, so only visible
            // circles are reset to empty before the current one is filled.
            for (int i = 0; i < menuDetail.Words.size(); i++) {
                View v= recyclerView.getLayoutManager().findViewByPosition(i);
                if(v!=null){
                    ImageView imgCircleEmpty = (ImageView) v.findViewById(R.id.imgCircle);
                    imgCircleEmpty.setImageResource(R.drawable.circle_empty);
                }


            }

            View v= recyclerView.getLayoutManager().findViewByPosition(position);
            if(v!=null){
                ImageView imgCircleFull = (ImageView) v.findViewById(R.id.imgCircle);
                imgCircleFull.setImageResource(R.drawable.circle_full);
            }







            WordsModel word = menuDetail.Words.get(position);
            // The flag is cleared here and set again only when a sound resource is found, so words
            // without a sound never block page changes.
            isBusy = false;

                if (word != null) {

                    // getIdentifier returns 0 when the named raw resource does not exist, so no
                    // sound is played then and the pages stay free.
                    int resId = getResources().getIdentifier("raw/" + word.Sound, null, getActivity().getPackageName());

                    if (resId > 0) {
                        isBusy = true;
                        player = MediaPlayer.create(getActivity(), resId);
                        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {

                                player.start();

                            }
                        });
                        player.setOnCompletionListener(completionListener);
                    }
                }

        }

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        menuDetail = (EnglishMenuDetailModel) getArguments().getSerializable("englishMenuDetailDataSectiom");

        View rootView = inflater.inflate(R.layout.fragment_learn_pager, container, false);



        // The cast requires the host activity to be a LearnActivity, whose fragment manager the
        // page adapter uses.
        pagerAdapter = new DetailPagerAdapter(((LearnActivity) getActivity()).getPagerFragmentManager());
        pagerAdapter.setMenuDetail(menuDetail);

        recyclerView=(RecyclerView) rootView.findViewById(R.id.recycView);
        circleAdapter = new WordCircleAdapter(getActivity() ,menuDetail.Words);

         layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(circleAdapter);



        pager=(ViewPager) rootView.findViewById(R.id.container);
        pager.setAdapter(pagerAdapter);

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {

                selectPage(position);



            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });

        // ViewPager does not report its initial page through onPageSelected, so the first word is
        // selected here; the delay lets the strip be attached and laid out so its circle views can
        // be found.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                selectPage(0);


            }
        } , 250);




        return rootView;
    }
}
