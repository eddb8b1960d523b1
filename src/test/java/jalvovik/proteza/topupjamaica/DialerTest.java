/*
 * Checks that Dialer, started with a Found extra, shows that extra's value as a toast.
 */
package jalvovik.proteza.topupjamaica;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialerTest {

    @Test
    public void showsItsFoundExtraAsAToast() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Dialer.class).putExtra("Found", "*121*4455#");
        // setup runs the activity through create, start and resume, so a toast made in any of them
        // is seen.
        Robolectric.buildActivity(Dialer.class, intent).setup();
        assertEquals("*121*4455#", ShadowToast.getTextOfLatestToast());
    }
}
