package jalvovik.proteza.topupjamaica;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Starts the app as its launcher does and reads what it dials, for the tests. */
final class Screens {

    /** HomeScreen from the launcher intent, the phone's permissions granted, its fetches done. */
    static HomeScreen startHome() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so the permission checks made while it starts
        // already pass.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS,
                Manifest.permission.CAMERA);
        // The provider has to exist before HomeScreen's image loading runs.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class, launch).setup().get();
        CountDownLatch fetched = new CountDownLatch(1);
        // The serial executor runs one task at a time, so this countdown runs only after every
        // AsyncTask queued during the start. A timeout is ignored here and the asserts fail
        // instead.
        AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown);
        fetched.await(60, TimeUnit.SECONDS);
        // Runs the results that the finished tasks posted to the main thread.
        idle();
        return home;
    }

    /** Takes the call permission back, as the user's denial at the first ask does. */
    static void denyCalls() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE);
        // Showing the rationale makes the app see an earlier denial rather than a first ask.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
    }

    /** The tap asks for the call permission and dials nothing. */
    static void asksToCall(Activity activity, Runnable tap) {
        tap.run();
        idle();
        answerAsk(activity, Manifest.permission.CALL_PHONE);
        assertNull(started(activity));
    }

    /** Takes the screen's open ask for the permission and dismisses it, as the user can. */
    static void answerAsk(Activity activity, String permission) {
        Intent ask = started(activity);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        assertArrayEquals(new String[]{permission}, ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        // Cancelling with no data delivers the request as dismissed and leaves the permission as
        // it is.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_CANCELED, null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity that the screen started, or null. */
    static Intent started(Activity activity) {
        // Each call takes one intent from the queue, and a second call gives the next one or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The USSD code of the next call that the screen placed, '#' decoded. */
    static String dialled(Activity activity) {
        Intent call = started(activity);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // getSchemeSpecificPart decodes %23 back to '#'.
        return call.getData().getSchemeSpecificPart();
    }

    /** The latest dialog's message, after pressing one of its buttons. */
    static String answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        // The click runs the dialog's handler, and idling lets what the handler posts run.
        dialog.getButton(button).performClick();
        idle();
        return message;
    }

    static final int YES = DialogInterface.BUTTON_POSITIVE;
    static final int NO = DialogInterface.BUTTON_NEGATIVE;
}
