/*
 * Opens the card scanner through Add credit and hands it two recognised blocks directly, without
 * the camera: a two-line card number and a PIN line, with boxes in camera-frame coordinates. Taps
 * are made on the overlay at frame points scaled to the view. The tests check the drawing, the
 * number a tap takes, how that number is dialled, and a tap that misses.
 */
package jalvovik.proteza.topupjamaica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.widget.EditText;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.Line;
import com.google.android.gms.vision.text.TextBlock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import java.util.Arrays;

import jalvovik.proteza.topupjamaica.camera.GraphicOverlay;

@RunWith(RobolectricTestRunner.class)
public class OcrCaptureActivityTest {

    OcrCaptureActivity scanner;
    GraphicOverlay overlay;

    /** Add credit opens the scanner, whose recogniser finds a card's number and its PIN. */
    @Before
    public void openScannerOnACard() throws Exception {
        HomeScreen home = Screens.startHome();
        home.findViewById(R.id.addCredit).performClick();
        Intent intent = Screens.started(home);
        assertEquals(OcrCaptureActivity.class.getName(), intent.getComponent().getClassName());
        // The intent from Add credit is reused, so the scanner starts just as the home screen
        // launched it.
        scanner = Robolectric.buildActivity(OcrCaptureActivity.class, intent).setup().get();
        overlay = scanner.findViewById(R.id.graphicOverlay);

        SparseArray<TextBlock> blocks = new SparseArray<>();
        blocks.put(0, new TextBlock(Arrays.asList(new Line("1234 5678", new Rect(100, 100, 700, 150)),
                new Line("9012-3456", new Rect(100, 150, 700, 200)))));
        blocks.put(1, new TextBlock(Arrays.asList(new Line("PIN 777", new Rect(100, 600, 700, 700)))));
        scanner.receiveDetections(new Detector.Detections<>(blocks));
        // A marker that shows whether a tap wrote the shared number, since the static keeps its
        // value across tests.
        OcrCaptureActivity.cardNumber = "untouched";
    }

    /** A tap at a point of the camera frame, in the overlay's coordinates. */
    void tapFrame(float x, float y) {
        // Uses the same scaling as the overlay's translate methods; frame x 400 becomes 400 times
        // the overlay width over 1280.
        float viewX = x * overlay.getWidth() / scanner.PREVIEW_WIDTH, viewY = y * overlay.getHeight() / scanner.PREVIEW_HEIGHT;
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, viewX, viewY, 0));
        // Only the up event makes the activity look for a block; the down event comes first, as it
        // does in a real press.
        overlay.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, viewX, viewY, 0));
        Screens.idle();
    }

    @Test
    public void aTappedBlocksDigitsAreDialledAsTheTopUp() {
        int width = overlay.getWidth(), height = overlay.getHeight();
        Canvas canvas = new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        overlay.draw(canvas);
        // Each line's text stands on the bottom of its box, mapped from the frame to the overlay.
        ShadowCanvas drawn = shadowOf(canvas);
        // Three texts are drawn, one per line: the card block's two lines, then the PIN line at
        // index 2.
        assertEquals(3, drawn.getTextHistoryCount());
        ShadowCanvas.TextHistoryEvent pin = drawn.getDrawnTextEvent(2);
        assertEquals("PIN 777", pin.text);
        assertEquals(100f * width / scanner.PREVIEW_WIDTH, pin.x, 0.001);
        assertEquals(700f * height / scanner.PREVIEW_HEIGHT, pin.y, 0.001);

        // Frame point (400, 160) lies within the card block's lines (x 100 to 700, y 100 to 200)
        // and well away from the PIN block at y 600 to 700.
        tapFrame(400, 160);
        // The block's value holds both lines; dropping the space, the dash and whatever joins the
        // lines leaves 16 digits.
        assertEquals("1234567890123456", OcrCaptureActivity.cardNumber);
        EditText shown = scanner.findViewById(R.id.displayNumSEND);
        assertEquals("*121*1234567890123456#", shown.getText().toString());

        scanner.findViewById(R.id.sendButton).performClick();
        Intent call = Screens.started(scanner);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call data carries '#' encoded as %23.
        assertEquals("tel:*121*1234567890123456%23", call.getDataString());
        // SendFrag asked for the camera, for the torch, when it opened
        Screens.answerAsk(scanner, Manifest.permission.CAMERA);
        Screens.denyCalls();
        Screens.asksToCall(scanner, () -> scanner.findViewById(R.id.sendButton).performClick());

        scanner.findViewById(R.id.backbutton).performClick();
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void aTapOutsideEveryBlockChangesNothing() {
        // x 1000 lies to the right of every box, since all of them end at 700.
        tapFrame(1000, 400);
        assertEquals("untouched", OcrCaptureActivity.cardNumber);
        // No SendFrag was added, so its number field does not exist.
        assertNull(scanner.findViewById(R.id.displayNumSEND));
    }
}
