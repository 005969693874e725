/*
 * Hosts a MemoryGameFragment, created with the value 4 at both call sites, loading one at creation
 * and a fresh one on each enabled reload tap. The game button calls startGame with an empty menu
 * name. The swap is posted to a Handler, so it commits after the current callback returns,
 * replacing the container's fragment under the tag "HELLO".
 */
package ns.com.elifba;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import ns.com.elifba.fragment.MemoryGameFragment;

public class GameMemoryActivity extends BaseActivity {

    public Boolean reloadEnabled = false;
    public ImageView reloadButton;

    /**
     * The duration is passed straight to MemoryGameFragment.newInstance; both callers here pass 4.
     */
    public void loadFragment(final int duration){
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                FragmentManager manager = getFragmentManager();
                MemoryGameFragment fragment = MemoryGameFragment.newInstance(duration);
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "HELLO");
                transaction.commit();
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_gamememory;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reloadButton = (ImageView)findViewById(R.id.imgReload);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reload is ignored until reloadEnabled, which starts false, becomes true.
                if (reloadEnabled) {
                    reloadButton.setClickable(false);
                    loadFragment(4);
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

        loadFragment(4);
    }
}
