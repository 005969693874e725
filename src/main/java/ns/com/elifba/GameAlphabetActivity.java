/*
 * Shows an AlphabetGameFragment in the fragment container, loading one at creation and a fresh one
 * on each enabled reload tap. The game button calls startGame with an empty menu name. Fragment
 * swaps are posted to a Handler and run after the current call returns, each replacing the
 * container's contents under the tag "HELLO".
 */
package ns.com.elifba;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import ns.com.elifba.fragment.AlphabetGameFragment;

public class GameAlphabetActivity extends BaseActivity {

    public Boolean reloadEnabled = false;
    public ImageView reloadButton;

    public void loadFragment(){
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                AlphabetGameFragment fragment = AlphabetGameFragment.newInstance();
                transaction.replace(R.id.fragmentContainer, fragment, "HELLO");
                transaction.commit();
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_gamealphabet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reloadButton = (ImageView)findViewById(R.id.imgReload);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing until reloadEnabled, which is false at start, is set true.
                if (reloadEnabled) {
                    // loadFragment only queues the swap, so the button is clickable again before
                    // the new fragment is created.
                    reloadButton.setClickable(false);
                    loadFragment();
                    reloadButton.setClickable(true);
                }
            }
        });

        ImageView gameButton = (ImageView)findViewById(R.id.imgGame);
        gameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startGame("");
            }
        });

        loadFragment();
    }
}
