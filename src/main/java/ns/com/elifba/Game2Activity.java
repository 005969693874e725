/*
 * Hosts a Game2Fragment in the fragment container and wires two buttons: one passes the menu name
 * from the launching intent to startGame, and the other replaces the fragment with a fresh one.
 * Each fragment swap is posted to a Handler, so it runs on a later pass of the thread's message
 * loop rather than inside the caller.
 */
package ns.com.elifba;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import ns.com.elifba.fragment.Game2Fragment;

public class Game2Activity extends BaseActivity {
    public ImageView gameButton;
    public ImageView reloadButton;

    String selectedMenu = "";
    public Boolean reloadEnabled = false;

    public void loadFragment(final int duration){
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                Game2Fragment fragment = Game2Fragment.newInstance(duration);
                // Every load uses the tag "HELLO" and replaces whatever is in the container, so
                // only the newest fragment remains.
                transaction.replace(R.id.fragmentContainer, fragment, "HELLO");
                transaction.commit();
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_game2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedMenu = getIntent().getStringExtra("SelectedMenu");

        gameButton = (ImageView)findViewById(R.id.imgGame);
        gameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startGame(selectedMenu);
            }
        });

        reloadButton = (ImageView)findViewById(R.id.imgReload);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reload is ignored while reloadEnabled is false, which is its starting value.
                if (reloadEnabled) {
                    reloadButton.setClickable(false);
                    loadFragment(250);
                    reloadButton.setClickable(true);
                }
            }
        });

        loadFragment(1000);
    }

    
}
