/*
 * Checks, under Robolectric, that starting the home screen pulls each plan sheet from the local
 * sheet server into shared preferences, and that the check-internet button dials the balance code
 * cached from the home sheet. It also checks that InternetEngine gives empty results for a bad URL
 * or bad JSON. One server on port 8090 starts before all tests and stops after them, so every test
 * shares it.
 */
package jalvovik.proteza.topupjamaica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import sheets.SheetServer;

@RunWith(RobolectricTestRunner.class)
public class SheetDataTest {

    static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The port is fixed, so if 8090 is already taken the bind fails and no test in the class
        // runs.
        server = SheetServer.start(8090);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Test
    public void startCachesEverySheetAndDialsTheHomeSheetsBalanceCode() throws Exception {
        HomeScreen home = Screens.startHome();
        // A missing key reads as "", so a sheet that was never cached fails its startsWith check
        // instead of throwing.
        SharedPreferences cache = home.getSharedPreferences("LOCKLEVEL", Context.MODE_PRIVATE);

        assertTrue(cache.getString("HomeDATABASE", "").startsWith("Data balance, *129*7*2#, Show my number"));
        assertTrue(cache.getString("AnywhereDataBASE", "").startsWith("Anywhere 500MB 1 day $100, *129*2*1#"));
        assertTrue(cache.getString("GIGUP", "").startsWith("GigUp 1GB"));
        assertTrue(cache.getString("SocialPlanDATABASE", "").startsWith("Social 1 day"));
        assertTrue(cache.getString("LyfPlanDATABASE", "").startsWith("Lyf 1 day"));
        assertTrue(cache.getString("unlockF", "").startsWith("Add_DataPlan1, 1, Add_DataPlan2"));
        assertTrue(cache.getString("blankPlanDATABASE", "").endsWith("Weekend plans, "));
        // The expected codes keep their leading space, so the cached values must keep it too.
        assertEquals(" *555*1#", cache.getString("ShowNumber", ""));
        assertEquals(" *129*9#", cache.getString("ActivePlan", ""));
        assertEquals(" *135*2#", HomeScreen.GetLoan);

        home.findViewById(R.id.checkInternet).performClick();
        // trim drops that leading space, so only the code itself has to match.
        assertEquals("*129*7*2#", Screens.dialled(home).trim());
    }

    @Test
    public void extractJSONDATAGivesEveryCellInRowAndColumnOrder() {
        String json = "{\"FlowLyf\":[{\"Plan\":\"Lyf 1\",\"Code\":\"*1#\"},{\"Plan\":\"Lyf 2\",\"Code\":\"*2#\"}]}";
        // Two rows of Plan and Code flatten to four strings: row by row, and in column order
        // within each row.
        assertEquals(Arrays.asList("Lyf 1", "*1#", "Lyf 2", "*2#"), InternetEngine.extractJSONDATA(json, "FlowLyf"));
    }

    @Test
    public void aMalformedUrlOrAnswerGivesNothing() {
        assertEquals("", InternetEngine.NetworkXCall(InternetEngine.createUrl("script.google.com/macros")));
        assertTrue(InternetEngine.extractJSONDATA("", "FlowLyf").isEmpty());
        // Truncated JSON gives an empty list, not a partial one holding "Lyf 1".
        assertTrue(InternetEngine.extractJSONDATA("{\"FlowLyf\":[{\"Plan\":\"Lyf 1\"},{\"Plan\":", "FlowLyf").isEmpty());
        assertTrue(InternetEngine.extractJSONDATA("{\"FlowUTS\":[]}", "FlowLyf").isEmpty());
    }
}
