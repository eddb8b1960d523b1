package jalvovik.proteza.topupjamaica;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

import sheets.SheetServer;

/**
 * The start (README): the sheet server stand-in, then HomeScreen as the launcher starts it; prints
 * what the home screen shows and what each sheet cached.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = SheetServer.start(8090);
        try {
            HomeScreen home = Screens.startHome();
            // Only the buttons that share checkCredit's parent are listed.
            ViewGroup buttons = (ViewGroup) home.findViewById(R.id.checkCredit).getParent();
            for (int i = 0; i < buttons.getChildCount(); i++) {
                View child = buttons.getChildAt(i);
                if (child instanceof Button) {
                    System.out.println("Button: " + ((Button) child).getText());
                }
            }
            // Picasso shows the placeholder until the ad image, or its error image, comes.
            Drawable placeholder = HomeScreen.adPlacementView.getDrawable();
            Drawable ad = placeholder;
            // This polls at most 100 times at 100 ms, about 10 s in all. It stops as soon as the
            // drawable is no longer the placeholder object, which is an identity check.
            for (int tries = 0; tries < 100 && ad == placeholder; tries++) {
                Thread.sleep(100);
                // Picasso batches its deliveries on the app's clock.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                ad = HomeScreen.adPlacementView.getDrawable();
            }
            // The drawable shown is taken to be a BitmapDrawable. The mask drops alpha from the
            // top-left pixel.
            Bitmap image = ((BitmapDrawable) ad).getBitmap();
            System.out.printf("Ad: %dx%d image of colour #%06x%n", image.getWidth(), image.getHeight(),
                    image.getPixel(0, 0) & 0xffffff);
            // The TreeMap sorts the keys, so the output order is stable.
            for (Map.Entry<String, ?> cached : new TreeMap<>(HomeScreen.mDataPlanStorage.getAll()).entrySet()) {
                System.out.println("Cached " + cached.getKey() + ": " + cached.getValue());
            }
        } finally {
            // Stopping the server in finally frees port 8090 even when the run fails.
            server.stop(0);
        }
    }
}
