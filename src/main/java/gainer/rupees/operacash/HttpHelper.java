/*
 * Sends a URL-encoded form by POST and returns the reply body as one string. sendRequest opens the
 * connection with the shared timeout for both connecting and reading. It writes the body that
 * encodeForm builds from the map, then reads the reply line by line. An IOException is logged and
 * turns into a null reply, so callers must check for null before parsing.
 */
package gainer.rupees.operacash;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpHelper {
    // For logging
    private final static String LOG_TAG = HttpHelper.class.getSimpleName();

    /**
     * Joins key=value pairs with '&', each side UTF-8 percent-encoded, so {"k":"a+b c"} becomes
     * k=a%2Bb+c. Pair order follows HashMap iteration, which is not fixed, and an empty map gives
     * an empty body.
     */
    private String encodeForm(HashMap<String, String> data) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return form.toString();
    }

    public String sendRequest(String urlString, HashMap<String, String> data) {
        String reply = null;
        try {
            HttpURLConnection httpURLConnection =
                    (HttpURLConnection) (new URL(urlString)).openConnection();
            httpURLConnection.setConnectTimeout(AppConfig.timeoutMillis);
            httpURLConnection.setReadTimeout(AppConfig.timeoutMillis);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoOutput(true);
            OutputStream outputStream = httpURLConnection.getOutputStream();
            outputStream.write(encodeForm(data).getBytes("UTF-8"));
            outputStream.close();

            BufferedReader bufferedReader =
                    new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            // readLine drops line endings, so a multi-line reply comes back joined with no
            // separators.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            bufferedReader.close();
            reply = stringBuilder.toString();
        } catch (IOException e) {
            Log.e(LOG_TAG, "IOException: " + e.getMessage());
        }
        return reply;
    }
}
