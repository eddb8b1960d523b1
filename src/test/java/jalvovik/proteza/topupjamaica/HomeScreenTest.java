/*
 * Checks the home screen's buttons, menu and ad placement, and each test starts from a fresh
 * HomeScreen with the phone permissions granted. Calls are read back from the intents the screen
 * started. The ad is fed a home sheet directly through the fetch task's onPostExecute.
 */
package jalvovik.proteza.topupjamaica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The home screen, started with no sheet server to fetch from. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    HomeScreen home;

    @Before
    public void startHome() throws Exception {
        home = Screens.startHome();
    }

    @Test
    public void checkCreditDialsTheCreditCode() {
        home.findViewById(R.id.checkCredit).performClick();
        Intent call = Screens.started(home);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The data string keeps '#' encoded as %23, whereas dialled gives it decoded.
        assertEquals("tel:*120%23", call.getDataString());
    }

    @Test
    public void withTheSheetServerDownCheckDataDialsItsOwnCode() {
        home.findViewById(R.id.checkInternet).performClick();
        // With nothing fetched, the expected code is the one the screen holds itself.
        assertEquals("*129*7*1#", Screens.dialled(home));
    }

    @Test
    public void aSecondStartKeepsTheStoredBalanceCode() throws Exception {
        // The balance code is stored before the second start, and that start must not overwrite
        // it.
        HomeScreen.mEditmDataPlanStorage.putString("CheckBalance", "*129*7*2#").commit();
        home = Screens.startHome();
        home.findViewById(R.id.checkInternet).performClick();
        assertEquals("*129*7*2#", Screens.dialled(home));
    }

    @Test
    public void withoutTheCallPermissionCheckCreditAndCheckDataAskForItAndDialNothing() {
        Screens.denyCalls();
        Screens.asksToCall(home, () -> home.findViewById(R.id.checkCredit).performClick());
        Screens.asksToCall(home, () -> home.findViewById(R.id.checkInternet).performClick());
    }

    @Test
    public void addPlanShowsTheDataPlansInItsHolder() {
        // The holder starts hidden and is shown only once Add plan puts the fragment, tagged
        // dataPlan, inside it.
        assertEquals(View.GONE, home.findViewById(R.id.homeFragHolder).getVisibility());
        home.findViewById(R.id.addPlan).performClick();
        Screens.idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.homeFragHolder).getVisibility());
        assertTrue(home.getFragmentManager().findFragmentByTag("dataPlan") instanceof DataPlanFrag);
        assertEquals(View.VISIBLE, home.findViewById(R.id.dataPlanHome).getVisibility());
    }

    @Test
    public void moreOpensTheToolsScreen() {
        home.findViewById(R.id.more).performClick();
        assertEquals(SecondActivity.class.getName(), Screens.started(home).getComponent().getClassName());
    }

    @Test
    public void thePrivacyPolicyItemShowsItsStarAndOpensThePolicy() {
        // The menu is read from the support toolbar that serves as the action bar.
        Menu menu = ((Toolbar) home.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        MenuItem policy = menu.findItem(R.id.privacyPol);
        Spanned title = (Spanned) policy.getTitle();
        // The leading space is the character that the star's image span covers.
        assertEquals(" Privacy Policy", title.toString());
        assertEquals(1, title.getSpans(0, 1, ImageSpan.class).length);

        assertTrue(menu.performIdentifierAction(R.id.privacyPol, 0));
        Intent page = Screens.started(home);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://topup-privacy.example/privacy-policy/flow-easy-topup-jamaica", page.getDataString());
    }

    /** The home sheet's twelve cells, as the fetch hands them on; the ad image is not shown. */
    static void homeSheet(String linkFlag) {
        // The values are taken by position, in this order: label and code pairs, the ad image
        // address, a 0, the ad's link, and the flag that decides whether a tap opens the link.
        new HomeScreen.updateHome().onPostExecute(new ArrayList<>(Arrays.asList("Data balance", "*129*7*2#",
                "Show my number", "*555*1#", "Lend", "*135*2#", "Active plans", "*129*9#",
                "http://127.0.0.1:8090/ad.png", "0", "https://topup-offers.example/weekend-data", linkFlag)));
    }

    @Test
    public void aTapOnTheAdOpensItsLinkOnlyWhenTheLinkFlagIs1() {
        homeSheet("1");
        home.findViewById(R.id.adPlacementView).performClick();
        // The first started activity is the link, and the null after it shows that the tap opened
        // nothing else.
        assertEquals("https://topup-offers.example/weekend-data", Screens.started(home).getDataString());
        assertNull(Screens.started(home));

        homeSheet("0");
        home.findViewById(R.id.adPlacementView).performClick();
        // With the flag at 0 the same tap starts nothing.
        assertNull(Screens.started(home));
    }
}
