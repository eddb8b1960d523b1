package jalvovik.proteza.topupjamaica;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Fetches a sheet from the web sheet script and turns its JSON answer into a flat list of cells.
 */
public class InternetEngine {

    private static final String LOG_TAG = "InternetEngine";
    private static final String SHEETS_HOST = "https://script.google.com";

    /**
     * The system property "sheets.server", when set, takes the place of the sheet host, so a run
     * can point the app at a server on this machine.
     */
    public static URL createUrl(String stringUrl) {
        String server = System.getProperty("sheets.server");
        if (server != null && !server.isEmpty()) {
            // Every occurrence of the host text is swapped and the path and query stay as they
            // are, so a local server has to answer the same paths.
            stringUrl = stringUrl.replace(SHEETS_HOST, server);
        }
        try {
            return new URL(stringUrl);
        } catch (MalformedURLException e) {
            Log.e(LOG_TAG, "Malformed URL: " + stringUrl, e);
            // Callers get null here, and NetworkXCall turns a null URL into an empty body.
            return null;
        }
    }

    /**
     * GETs the URL and returns the body; a null URL or any failure gives an empty string.
     */
    public static String NetworkXCall(URL url) {
        if (url == null) {
            Log.e(LOG_TAG, "No URL to fetch");
            return "";
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            // The timeouts are in milliseconds: 10 s to connect and 15 s between reads. Running
            // past either raises an IOException, which gives an empty body.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            // This throws for HTTP error statuses, so an error page also ends up as "".
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            // All the bytes are collected before decoding, so a multibyte UTF-8 character split
            // across two reads stays whole.
            return body.toString("UTF-8");
        } catch (IOException e) {
            Log.e(LOG_TAG, "Fetching " + url + " failed", e);
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Reads {"sheet":[{"column":"cell", ...}, ...]} and returns every cell of every row, in row and
     * column order; an empty or malformed answer gives an empty list.
     */
    public static ArrayList<String> extractJSONDATA(String json, String sheet) {
        ArrayList<String> cells = new ArrayList<>();
        try {
            // An empty string or a missing sheet key fails here with JSONException, which gives
            // the empty list.
            JSONArray rows = new JSONObject(json).getJSONArray(sheet);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                Iterator<String> columns = row.keys();
                while (columns.hasNext()) {
                    cells.add(row.getString(columns.next()));
                }
            }
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Unreadable answer for sheet " + sheet, e);
            // Cells already taken from earlier rows are dropped, so a partly bad answer gives
            // nothing rather than a short list.
            cells.clear();
        }
        return cells;
    }
}
