package ns.com.elifba.model;

public class AppCore {

    public static final String API_URL = "http://app-backend.example";
}
