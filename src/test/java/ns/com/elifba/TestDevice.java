package ns.com.elifba;

import android.content.ComponentName;
import android.provider.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.io.UncheckedIOException;

import backend.StubBackend;
import ns.com.elifba.service.BackgroundService;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a run: what a phone gives the app (sounds with a length, an ANDROID_ID, the
 * background service's binder) and the stub backend, which AppCore.API_URL points at.
 */
public class TestDevice {

    public static final StubBackend backend;

    static {
        try {
            backend = new StubBackend(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("elifba.api_url", backend.getUrl());
    }

    public static void setUp() {
        // frames come at the display's rate, as the clock runs, not at once
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(300, 0));
        android.app.Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + System.nanoTime());
        BackgroundService service = Robolectric.setupService(BackgroundService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BackgroundService.class), service.onBind(null));
    }

    /** Lets the main looper's clock run on, so delays, animations and sounds end. */
    public static void wait(int ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
