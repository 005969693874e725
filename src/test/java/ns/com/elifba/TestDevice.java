/*
 * Sets up what a phone gives the app and steps through its screens. The static block starts one
 * backend for the whole process and publishes its URL as a system property before any activity
 * runs. setUp runs before every test: it pauses frames, gives every sound a fixed length, records
 * each new player and binds the background service. launch, openLesson, openGame and follow chain
 * together, each starting the next screen from the last one. follow stores the newest controller
 * in front, and wait drives the main looper's clock that all the app's delays depend on.
 */
package ns.com.elifba;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.StubBackend;
import ns.com.elifba.service.BackgroundService;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run: what a phone gives the app (sounds with a length, an ANDROID_ID, the
 * background service's binder, frames at the display's rate) and the stub backend, which
 * AppCore.API_URL points at. Tests also go from screen to screen with it, as a child would.
 */
public class TestDevice {

    /**
     * There is one server per process. Port 0 lets the system choose a free port.
     */
    public static final StubBackend backend;
    /** Each sound the app has made, in order. */
    public static final List<ShadowMediaPlayer> sounds = new ArrayList<ShadowMediaPlayer>();
    /** The activity that follow started last, to leave it as a child would. */
    public static ActivityController<?> front;

    static {
        try {
            backend = new StubBackend(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // This is set when TestDevice is first loaded. Every test's setUp loads it before it
        // starts the app.
        System.setProperty("elifba.api_url", backend.getUrl());
    }

    public static void setUp() {
        // With frames paused, frames only come due as wait moves the looper clock.
        ShadowChoreographer.setPaused(true);
        // Every sound lasts 300 ms, which is why tests wait 400 ms for a sound to end.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // The list is static, so it is cleared before this test's sounds are recorded.
        sounds.clear();
        // Each new player's shadow is appended, in creation order, for lastSound.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The nanoTime suffix gives each test a new device id, so the backend hands out a new Id
        // per test.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + System.nanoTime());
        BackgroundService service = Robolectric.setupService(BackgroundService.class);
        // bindService for this component then returns the binder of this test's service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BackgroundService.class), service.onBind(null));
    }

    /** Lets the main looper's clock run on in steps of 10 ms, so delays, frames and sounds come due in turn. */
    public static void wait(int ms) {
        // For example, wait(400) runs 40 steps of 10 ms, and wait(5) still runs one full step.
        // With ms of 0 or less, no step runs.
        for (int time = 0; time < ms; time += 10) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    public static int lastSound() {
        // Throws IndexOutOfBoundsException when no sound has been made yet.
        return sounds.get(sounds.size() - 1).getSourceResId();
    }

    public static MainActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // 100 ms lets the menu pages and their fragments come up.
        wait(100);
        return main;
    }

    /** Starts the activity that from asked for last, which must be of the given class. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails the test if the app started another activity than the one expected.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        front = controller;
        // 1500 ms lets the new screen's delays and first sounds run.
        wait(1500);
        return controller.get();
    }

    /** The launcher, then the picture of the lesson at index on the main menu. */
    public static LearnActivity openLesson(int index) {
        MainActivity main = launch();
        main.goToPage(index);
        wait(100);
        // Assumes the fragment list's index matches the page index.
        tap(main.getSupportFragmentManager().getFragments().get(index).getView().findViewById(R.id.imgMenuPicture));
        return follow(main, LearnActivity.class);
    }

    /** The game chooser of a lesson's learn screen. */
    public static View openChooser(BaseActivity activity) {
        tap(activity.findViewById(R.id.imgGame));
        // Throws NullPointerException if the tap did not show a dialog under "GameChooser".
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("GameChooser")).getView();
    }

    /** A lesson's learn screen, its game chooser, then one of the four game buttons. */
    public static <T extends Activity> T openGame(int lesson, int gameButton, Class<T> type) {
        LearnActivity learn = openLesson(lesson);
        tap(openChooser(learn).findViewById(gameButton));
        return follow(learn, type);
    }

    /** The ImageViews that a game fragment has put in the rows of its panel. */
    public static List<ImageView> tiles(Activity game) {
        List<ImageView> tiles = new ArrayList<ImageView>();
        ViewGroup panel = (ViewGroup) game.findViewById(R.id.gamePanelLinear);
        for (int row = 0; row < panel.getChildCount(); row++) {
            // Reads only two levels, rows and then their children. Any child that is not an
            // ImageView makes the cast throw ClassCastException.
            for (int i = 0; i < ((ViewGroup) panel.getChildAt(row)).getChildCount(); i++) {
                tiles.add((ImageView) ((ViewGroup) panel.getChildAt(row)).getChildAt(i));
            }
        }
        return tiles;
    }

    public static void tap(View view) {
        view.performClick();
        // 10 ms lets the click's posted work and sound start.
        wait(10);
    }
}
