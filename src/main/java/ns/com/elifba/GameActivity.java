/*
 * Runs a quiz screen whose GameQuizFragment is built from the intent's menu name, a duration and a
 * mix flag. The flag starts from a stored preference, is forced on for an empty menu name, and
 * flips on each mix-panel tap. Every change is saved, restyles the panel and reloads the quiz.
 * Fragment swaps are posted to a Handler and committed later under the tag "HELLO".
 */
package ns.com.elifba;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ns.com.elifba.fragment.GameQuizFragment;
import ns.com.elifba.helper.PreferencesHelper;

public class GameActivity extends BaseActivity {
    public ImageView gameButton;
    public ImageView reloadButton;
    public LinearLayout mixPanel;

    public Boolean mixEnabled = false;
    String menuName = "";
    public Boolean reloadEnabled = false;

    /**
     * The runnable captures the mixEnabled parameter, which shadows the field, so the fragment
     * gets the value passed in, not whatever the field holds when the post runs.
     */
    public void loadFragment(final int duration, final Boolean mixEnabled){
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                GameQuizFragment fragment = GameQuizFragment.newInstance(menuName, duration, mixEnabled);
                transaction.replace(R.id.fragmentContainer, fragment, "HELLO");
                transaction.commit();
            }
        });
    }

    public void setMixEnabled(Boolean enabled) {
        // save
        PreferencesHelper.setBoolean(this, this.getString(R.string.Settings_MixEnabled), enabled);

        TextView txtMix = (TextView)findViewById(R.id.txtMix);
        ImageView imgSwitchMix = (ImageView)findViewById(R.id.imgSwitchMix);

        if (enabled) {
            mixPanel.setBackgroundResource(R.drawable.mix_on_background);

            txtMix.setTextColor(getResources().getColor(R.color.MainGameButtonColor));
            imgSwitchMix.setImageResource(R.drawable.mix_on);
        } else {
            mixPanel.setBackgroundResource(R.drawable.mix_off_background);

            txtMix.setTextColor(getResources().getColor(R.color.PencilColor));
            imgSwitchMix.setImageResource(R.drawable.mix_off);
        }

        // The reload is queued before the field is updated below, but the posted runnable already
        // holds enabled, so this order does not change which value the fragment gets.
        loadFragment(250, enabled);
        mixEnabled = enabled;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_game;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mixEnabled = PreferencesHelper.getBoolean2(this, getString(R.string.Settings_MixEnabled), false);

        menuName = getIntent().getStringExtra("SelectedMenu");
        // An empty menu name forces mixing on, and setMixEnabled below then writes true to the
        // stored preference as well.
        if (menuName.equals("")) mixEnabled = true;

        gameButton = (ImageView)findViewById(R.id.imgGame);
        gameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startGame(menuName);
            }
        });

        reloadButton = (ImageView)findViewById(R.id.imgReload);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reloadEnabled) {
                    reloadButton.setClickable(false);
                    loadFragment(250, mixEnabled);
                    reloadButton.setClickable(true);
                }
            }
        });

        mixPanel = (LinearLayout)findViewById(R.id.linearMixPanel);
        mixPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setMixEnabled(!mixEnabled);
            }
        });

        // Called with the current value to style the panel. It also posts a 250 load, and the 1000
        // load posted next commits after it, so the second fragment is the one left showing.
        setMixEnabled(mixEnabled);
        loadFragment(1000, mixEnabled);
    }
}
