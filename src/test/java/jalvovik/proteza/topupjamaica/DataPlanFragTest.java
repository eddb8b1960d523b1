/*
 * Drives the data-plan panels of the home screen against a local sheet server on port 8090,
 * started once for the whole class. Group buttons swap panels, option buttons ask before dialling,
 * and the cached sheets fill labels and visibilities. When the cache is cleared, a group button
 * asks for the internet instead.
 */
package jalvovik.proteza.topupjamaica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sheets.SheetServer;

/** The data plans, opened by Add plan on a home screen that fetched the stand-in's sheets. */
@RunWith(RobolectricTestRunner.class)
public class DataPlanFragTest {

    static HttpServer server;
    HomeScreen home;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server serves every test in the class and is stopped after the last one.
        server = SheetServer.start(8090);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    /**
     * Each test starts a fresh home screen whose start-up fetch has finished before Add plan is
     * pressed.
     */
    void openPlans() throws Exception {
        home = Screens.startHome();
        click(R.id.addPlan);
    }

    void click(int id) {
        home.findViewById(id).performClick();
        // Clicks may post fragment and view changes to the main looper, so it is drained before
        // anything is checked.
        Screens.idle();
    }

    int visibility(int id) {
        return home.findViewById(id).getVisibility();
    }

    String label(int id) {
        return ((Button) home.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void aGroupButtonOpensItsPanelWithTheCachedLabelsAndBackShowsTheGroups() throws Exception {
        openPlans();
        click(R.id.dataOptionAnywhereBtn);
        assertEquals(View.GONE, visibility(R.id.dataPlanHome));
        assertEquals(View.VISIBLE, visibility(R.id.anywherePlan));
        assertEquals("Anywhere 500MB 1 day $100", label(R.id.anyOption1));
        assertEquals("Anywhere 20GB 30 days $3500", label(R.id.anyOption7));

        click(R.id.anyBACK);
        assertEquals(View.VISIBLE, visibility(R.id.dataPlanHome));
        assertEquals(View.GONE, visibility(R.id.anywherePlan));
    }

    @Test
    public void aPackageAsksFirstAndOnlyYesDialsItsCode() throws Exception {
        openPlans();
        click(R.id.dataOptionSocialBtn);
        click(R.id.socialOption2);
        // NO returns the dialog's message and must start nothing, which the null next activity
        // confirms.
        assertEquals("Are you sure you want to add:  Social 3 days $150", Screens.answer(Screens.NO));
        assertNull(Screens.started(home));

        click(R.id.socialOption2);
        Screens.answer(Screens.YES);
        assertEquals("*129*3*2#", Screens.dialled(home).trim());

        // With the call permission taken back, YES must open the permission ask rather than a
        // call.
        Screens.denyCalls();
        click(R.id.socialOption2);
        Screens.asksToCall(home, () -> Screens.answer(Screens.YES));
    }

    @Test
    public void withNothingCachedAGroupButtonAsksForTheInternet() throws Exception {
        home = Screens.startHome();
        // Clearing the stored plan data after start-up leaves the group buttons nothing cached to
        // show.
        HomeScreen.mEditmDataPlanStorage.clear().commit();
        click(R.id.addPlan);
        click(R.id.dataOptionGigUpBtn);
        assertEquals("Please connect to internet and restart app for first use", ShadowToast.getTextOfLatestToast());
        // The toast takes the place of the panel switch, so the group list stays on screen.
        assertEquals(View.VISIBLE, visibility(R.id.dataPlanHome));
    }

    @Test
    public void theUnlockFlagsShowHiddenOptionsAndHideMainButtons() throws Exception {
        openPlans();
        // In each group the last shown option is followed by a hidden one, and one main button is
        // shown while another stays hidden.
        assertEquals(View.VISIBLE, visibility(R.id.dataOptionBlank));
        assertEquals(View.VISIBLE, visibility(R.id.dataOptionBlank2));
        assertEquals(View.VISIBLE, visibility(R.id.socialOption5));
        assertEquals(View.GONE, visibility(R.id.socialOption6));
        assertEquals(View.VISIBLE, visibility(R.id.gigOption4));
        assertEquals(View.GONE, visibility(R.id.gigOption5));
        assertEquals(View.VISIBLE, visibility(R.id.dataOptionSocialBtn));
        assertEquals(View.GONE, visibility(R.id.dataOptionLyfPlan));
    }

    @Test
    public void theTwoBlankPanelsShareOneSheet() throws Exception {
        openPlans();
        assertEquals("Night plans", label(R.id.dataOptionBlank));
        assertEquals("Weekend plans", label(R.id.dataOptionBlank2));
        // Both blank buttons take their labels from one sheet, and the second one's panel shows
        // its options from that same data.
        click(R.id.dataOptionBlank2);
        assertEquals(View.VISIBLE, visibility(R.id.Blank2Plan));
        assertEquals("Weekend 3GB $250", label(R.id.blank2Option2));

        click(R.id.blank2Option2);
        Screens.answer(Screens.YES);
        // The second blank panel's second option dials its own code once YES is pressed.
        assertEquals("*129*11*2#", Screens.dialled(home).trim());
    }
}
