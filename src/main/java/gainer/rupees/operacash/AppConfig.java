package gainer.rupees.operacash;

public class AppConfig {
    // Application-wide constants.

    static String baseUrl = "http://www.jobs-portal.example/pocket/";

    static int timeoutMillis = 5000;

    static String shareMessage = "Hello, look what a beautiful app that I found here:";

    static String playStoreUrl = "https://play.google.com/store/apps/details?id=com.freerechargewatchearn.watchandearn";

    static String receiveUrl = AppConfig.baseUrl + "receive_req.php";

}
