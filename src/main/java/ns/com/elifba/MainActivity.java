/*
 * onCreate loads the lesson list from assets, builds one MenuFragment page per lesson in the view
 * pager, and binds BackgroundService; once the binding connects, the service is asked to register
 * the device, and onDestroy unbinds it. goToPage and openMenu are public entry points that rely on
 * menus and viewPager having been set up by onCreate. openMenu passes the current page's lesson
 * Tag to LearnActivity as the SelectedMenu extra.
 */
package ns.com.elifba;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

import ns.com.elifba.fragment.MenuFragment;
import ns.com.elifba.helper.AppUtils;
import ns.com.elifba.model.EnglishMenuModel;
import ns.com.elifba.service.BackgroundService;

/**
 * The main menu: a page per lesson; tapping a lesson's picture opens it. Registers the device
 * once the background service is bound.
 */
public class MainActivity extends BaseActivity {
    public ViewPager viewPager;
    ArrayList<EnglishMenuModel> menus;

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((BackgroundService.LocalBinder) service).getService().registerDevice(MainActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public void goToPage(int index) {
        viewPager.setCurrentItem(index);
    }

    public void openMenu() {
        Intent i = new Intent(this, LearnActivity.class);
        // The pager's current item indexes menus directly because the adapter makes exactly one
        // page per menus entry, in the same order; for example, page 2 opens menus.get(2).Tag.
        i.putExtra("SelectedMenu", menus.get(viewPager.getCurrentItem()).Tag);
        startActivity(i);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menus = AppUtils.getMenus(this);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return MenuFragment.newInstance(menus.get(position));
            }

            @Override
            public int getCount() {
                return menus.size();
            }
        });

        // BIND_AUTO_CREATE creates the service if needed. Registration then happens in
        // onServiceConnected, asynchronously, after onCreate has returned.
        bindService(new Intent(this, BackgroundService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // Releases the connection bound in onCreate before the activity finishes tearing down.
        unbindService(connection);
        super.onDestroy();
    }
}
