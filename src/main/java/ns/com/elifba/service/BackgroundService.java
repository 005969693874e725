/*
 * Bound Android service that sends this device's push-registration details to the backend. A
 * client binds, gets the instance through LocalBinder, and calls registerDevice. That method reads
 * the stored user id, the Firebase token and the Android ID. It builds form parameters from them
 * and hands these, with the endpoint URL, to RegistrationTask.
 */
package ns.com.elifba.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.provider.Settings;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;

import ns.com.elifba.R;
import ns.com.elifba.helper.AppUtils;
import ns.com.elifba.helper.PreferencesHelper;
import ns.com.elifba.helper.RegistrationTask;
import ns.com.elifba.model.AppCore;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BackgroundService extends Service {

    private final IBinder binder = new LocalBinder();


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocalBinder extends Binder {
        public BackgroundService getService() {
            return BackgroundService.this;
        }
    }

    public void registerDevice(Context context){

        // 0 is the fallback passed in, and whatever comes back is sent as the Id parameter.
        int userId = PreferencesHelper.getInt2(this, this.getString(R.string.UserId_SettingsKey), 0);

        // getToken may return null before Firebase has made a token; in that case nothing is sent
        // and the method simply returns.
        String token = FirebaseInstanceId.getInstance().getToken();

        String deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        if(token != null && !token.isEmpty()){
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            params.add(new BasicNameValuePair("Id", Integer.toString(userId)));
            params.add(new BasicNameValuePair("Language", AppUtils.language));
            params.add(new BasicNameValuePair("RegistrationId", token));
            params.add(new BasicNameValuePair("DeviceId", deviceId));
            params.add(new BasicNameValuePair("AppName", "elifba"));
            params.add(new BasicNameValuePair("DeviceTypeId", "1"));

            // The task gets the caller's context, whereas the preference and string lookups above
            // use the service itself.
            RegistrationTask task = new RegistrationTask(context);

            // the payload is held statically by the task class
            RegistrationTask.setPayload(params);

            String url = AppCore.API_URL + "/api/Device/RegisterDevice";

            // The static payload is set before execute, so the parameters are already in place
            // when the task starts with the URL.
            task.execute(url);
        }
    }
}
