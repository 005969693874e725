/*
 * setPayload stores the request parameters in a static field that every task shares, so it must be
 * called before execute. doInBackground sends the request off the main thread with a 15000 ms
 * limit. onPostExecute, back on the main thread, parses the reply as a ResultModel and stores its
 * Id under the UserId setting key.
 */
package ns.com.elifba.helper;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.apache.http.NameValuePair;

import java.util.List;

import ns.com.elifba.R;
import ns.com.elifba.model.ResultModel;
import ns.com.elifba.network.HttpHelper;

/**
 * Posts the payload to the url given to execute, off the main thread; a successful reply's Id is
 * kept as the user id, any other reply changes nothing.
 */
public class RegistrationTask extends AsyncTask<String, Void, String> {

    private static List<NameValuePair> payload;
    private final Context context;

    public RegistrationTask(Context context) {
        this.context = context;
    }

    public static void setPayload(List<NameValuePair> params) {
        payload = params;
    }

    @Override
    protected String doInBackground(String... urls) {
        // Only the first url passed to execute is used.
        return HttpHelper.sendRequest(urls[0], "POST", payload, 15000);
    }

    @Override
    protected void onPostExecute(String result) {
        ResultModel model;
        // Malformed JSON is caught and ignored. A reply that Gson maps to no object leaves model
        // null, which the check below skips.
        try {
            model = new Gson().fromJson(result, ResultModel.class);
        } catch (JsonParseException e) {
            return;
        }
        // Boolean.TRUE.equals treats a missing Success value the same as a failure.
        if (model != null && Boolean.TRUE.equals(model.Success)) {
            PreferencesHelper.setInt(context, context.getString(R.string.UserId_SettingsKey), model.Id);
        }
    }
}
