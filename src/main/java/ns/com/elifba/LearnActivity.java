/*
 * Shows learning content for the menu named in the launching intent, toggling between a pager view
 * and a list view of the same menu detail. switchPage picks the fragment and the toggle icon, and
 * records in pageIndex the index that the next toggle tap should request, so taps alternate
 * between the two views. No fragment is loaded when no menu detail is found for the name.
 */
package ns.com.elifba;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ns.com.elifba.fragment.LearnPagerFragment;
import ns.com.elifba.fragment.SoundGridFragment;
import ns.com.elifba.fragment.WordListFragment;
import ns.com.elifba.helper.AppUtils;
import ns.com.elifba.model.EnglishMenuDetailModel;

public class LearnActivity extends BaseActivity {
    public ImageView gameButton;
    ImageView toggleButton;
    RelativeLayout rootLayout;

    EnglishMenuDetailModel menuDetail;
    /**
     * Holds the argument for the next switchPage call, not the page shown: it is 0 while the list
     * view is up and 1 while the pager is up.
     */
    int pageIndex = 0;
    String menuName = "";

    public void switchPage(int index) {
        // Any index other than 1 counts as the pager. Trace: switchPage(1) sets pageIndex to 0; a
        // tap then calls switchPage(0), which loads the pager and sets it back to 1.
        pageIndex = index == 1 ? 0 : 1;
        if (index == 1) {
            toggleButton.setImageResource(R.drawable.learn_pager_icon);
            // The "ders_1" menu gets a SoundGridFragment instead of the word list; both receive
            // the same menuDetail.
            if (menuName.equals("ders_1")) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        SoundGridFragment fragment = SoundGridFragment.newInstance(menuDetail);
                        transaction.replace(R.id.fragmentContainer, fragment, "HELLO");
                        transaction.commit();
                    }
                });
            } else {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        WordListFragment fragment = WordListFragment.newInstance(menuDetail);
                        transaction.replace(R.id.fragmentContainer, fragment, "HELLO");
                        transaction.commit();
                    }
                });
            }
        } else {
            toggleButton.setImageResource(R.drawable.learn_list_icon);

            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    LearnPagerFragment fragment = LearnPagerFragment.newInstance(menuDetail);
                    transaction.replace(R.id.fragmentContainer, fragment, "HELLO");
                    transaction.commit();
                }
            });
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_learn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = (RelativeLayout)findViewById(R.id.activity_learn);
        menuName = getIntent().getStringExtra("SelectedMenu");

        // Game Button
        gameButton = (ImageView)findViewById(R.id.imgGame);
        gameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startGame(menuName);
            }
        });

        toggleButton = (ImageView)findViewById(R.id.imgListSelector);
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchPage(pageIndex);
            }
        });

        menuDetail = AppUtils.getDetailByTag(this, menuName);
        // The first view is the list (index 1); if no detail matches the name, no fragment is
        // loaded.
        if (menuDetail != null) {
            switchPage(1);
        }
    }
}
