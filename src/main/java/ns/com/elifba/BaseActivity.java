/*
 * Base class for the app's screens: a subclass supplies only its layout id, which onCreate sets as
 * content before the subclass's own onCreate code continues, so its findViewById calls must come
 * after super.onCreate. startGame and getPagerFragmentManager both work through the support
 * fragment manager.
 */
package ns.com.elifba;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import ns.com.elifba.fragment.GameChooserDialog;

/**
 * Every screen: shows getLayoutResource(), registers itself with the Application when it comes
 * to the front, and opens the game chooser.
 */
public abstract class BaseActivity extends FragmentActivity {

    public abstract int getLayoutResource();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((Application) getApplication()).setActivity(this);
    }

    public void startGame(String tag) {
        GameChooserDialog.newInstance(tag).show(getSupportFragmentManager(), "GameChooser");
    }

    public FragmentManager getPagerFragmentManager() {
        return getSupportFragmentManager();
    }
}
