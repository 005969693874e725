/*
 * Holds the base URL that endpoint paths, such as the device registration path, are appended to.
 */
package ns.com.elifba.model;

public class AppCore {

    // The system property elifba.api_url points the app at another backend, e.g. the stub one.
    public static final String API_URL = System.getProperty("elifba.api_url", "http://app-backend.example");
}
