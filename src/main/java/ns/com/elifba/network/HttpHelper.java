/*
 * Sends form values as a POST body or a GET query string and returns the response body as text, or
 * an empty string when anything fails. Request errors are only printed and leave the stream null.
 * The reading step's catch then turns that case into the empty result.
 */
package ns.com.elifba.network;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpHelper {
    /**
     * postValues must hold NameValuePair items; timeOut, in milliseconds, sets both the connect
     * and the socket read timeout, for POST only. Any method other than "POST" or "GET" sends
     * nothing and returns "".
     */
    public static String sendRequest(String url, String method, List postValues,int timeOut) {
        InputStream is = null;
        try {
            if ("POST".equals(method)) {
                HttpParams httpParameters = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParameters,timeOut);
                HttpConnectionParams.setSoTimeout(httpParameters, timeOut);

                DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
                HttpPost httppost = new HttpPost(url);
                    UrlEncodedFormEntity e=new UrlEncodedFormEntity(postValues, "UTF-8");
                    httppost.setEntity(e);

                    HttpResponse response = httpclient.execute(httppost);


                    is = response.getEntity().getContent();
            } else if ("GET".equals(method)) {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                // The values are form-encoded and appended after "?", so values a=1 and b=2 give
                // url?a=1&b=2.
                String newUrl = url + "?" + URLEncodedUtils.format(postValues, "utf-8");
                HttpGet httpGet = new HttpGet(newUrl);
                HttpResponse response = httpClient.execute(httpGet);

                is = response.getEntity().getContent();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String result = "";
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // readLine drops line breaks, so each line gets "\n" back; a body "ok" without a
                // trailing break comes back as "ok\n".
                sb.append(line + "\n");
            }
            is.close();
            result = sb.toString();
        } catch (Exception e) {
            Log.e("Buffer Error", "Hata " + e.toString());
        }

         return result;
    }

}
