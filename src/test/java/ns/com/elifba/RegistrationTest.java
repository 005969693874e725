/*
 * Checks device registration against the backend that TestDevice starts. AsyncTask work is sent to
 * a single-thread executor, so registered() can wait for the network part and then the reply. The
 * test reads the user id the app saved in preferences and the form the backend received last. The
 * second test starts with a saved id and checks that a refused request and a failed connection
 * both leave it unchanged.
 */
package ns.com.elifba;

import android.provider.Settings;

import org.apache.http.NameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.firebase.iid.FirebaseInstanceId;

import ns.com.elifba.helper.AppUtils;
import ns.com.elifba.helper.PreferencesHelper;
import ns.com.elifba.helper.RegistrationTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    /**
     * A single-thread executor runs jobs in order. An empty job queued behind the registration
     * therefore finishes only after the registration has finished.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private Application app;
    private String userIdKey;

    @Before
    public void setUp() {
        TestDevice.setUp();
        ShadowPausedAsyncTask.overrideExecutor(background);
        app = (Application) RuntimeEnvironment.getApplication();
        userIdKey = app.getString(R.string.UserId_SettingsKey);
    }

    @After
    public void tearDown() {
        background.shutdown();
    }

    /** Waits for the registration posted off the main thread, then for its reply on it. */
    private int registered() throws Exception {
        // The empty job's get() returns once every earlier job is done. The 10 ms on the main
        // looper then delivers the task's result.
        background.submit(() -> { }).get();
        TestDevice.wait(10);
        // Returns 0 when nothing has been saved.
        return PreferencesHelper.getInt2(app, userIdKey, 0);
    }

    @Test
    public void startRegistersTheDeviceAndTheNextStartSendsItsId() throws Exception {
        TestDevice.launch();
        int userId = registered();
        Map<String, String> form = TestDevice.backend.lastForm;
        // With no id saved yet, the first start sends "0".
        assertEquals("0", form.get("Id"));
        assertEquals(AppUtils.language, form.get("Language"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), form.get("RegistrationId"));
        assertEquals(Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID), form.get("DeviceId"));
        assertEquals("elifba", form.get("AppName"));
        assertEquals("1", form.get("DeviceTypeId"));
        assertNotEquals(0, userId);

        // setUp is not run again, so the ANDROID_ID is unchanged. The backend knows this DeviceId,
        // returns the same Id, and the form now carries the saved id.
        TestDevice.launch();
        assertEquals(userId, registered());
        assertEquals(String.valueOf(userId), TestDevice.backend.lastForm.get("Id"));
    }

    @Test
    public void aRefusedOrFailedRegistrationKeepsTheSavedId() throws Exception {
        PreferencesHelper.setInt(app, userIdKey, 7);
        // An empty ANDROID_ID makes the backend refuse the request with Success false, and the
        // saved 7 must remain.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        TestDevice.launch();
        assertEquals(7, registered());
        assertEquals("", TestDevice.backend.lastForm.get("DeviceId"));

        int closedPort;
        // The socket takes a free port and closes it at once. A request to that port should find
        // nothing listening.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // RegistrationTask takes its fields through the static setPayload, so they are set before
        // execute.
        RegistrationTask.setPayload(new ArrayList<NameValuePair>());
        new RegistrationTask(app).execute("http://127.0.0.1:" + closedPort + "/api/Device/RegisterDevice");
        // A failed connection must not overwrite the saved id either.
        assertEquals(7, registered());
    }
}
