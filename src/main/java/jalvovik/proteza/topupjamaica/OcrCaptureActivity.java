/*
 * Shows the camera preview with a text recogniser attached to the camera source, and redraws each
 * batch of recognised blocks as graphics on the overlay. When a finger lifts off the overlay, the
 * block under it is picked. Its digits go into the shared static cardNumber, and then SendFrag is
 * put into its holder. The camera source exists only once the camera permission is held: onResume
 * starts it, onPause stops it, and onDestroy releases it along with the recogniser.
 */
package jalvovik.proteza.topupjamaica;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

import java.io.IOException;

import jalvovik.proteza.topupjamaica.camera.GraphicOverlay;

/**
 * Reads a top-up card with the camera: the recognised text blocks are drawn over the preview, and
 * a tap on one takes its digits as the card's number and shows SendFrag, which dials it.
 */
public class OcrCaptureActivity extends AppCompatActivity implements Detector.Processor<TextBlock> {

    /**
     * The number of the card block last tapped, read by SendFrag.
     */
    static String cardNumber;

    /**
     * Request code that onRequestPermissionsResult matches to tell the camera ask apart from any
     * other.
     */
    final int RC_HANDLE_CAMERA_PERM = 2;
    // The size of the camera's frames, in whose coordinates the recogniser gives its boxes.
    final int PREVIEW_WIDTH = 1280;
    final int PREVIEW_HEIGHT = 1024;

    SurfaceView preview;
    GraphicOverlay graphicOverlay;
    TextRecognizer textRecognizer;
    CameraSource cameraSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ocr_capture);
        preview = findViewById(R.id.preview);
        graphicOverlay = findViewById(R.id.graphicOverlay);
        // Without this size the overlay's translate methods would leave frame coordinates
        // unscaled, so drawn boxes and taps would not line up.
        graphicOverlay.setPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);

        textRecognizer = new TextRecognizer.Builder(this).build();
        // Makes receiveDetections the consumer of every batch of blocks the recogniser finds.
        textRecognizer.setProcessor(this);

        graphicOverlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onTap(event.getX(), event.getY());
                }
                // Consuming every event, the down included, keeps the later up event coming to
                // this listener, so a press and release make one tap.
                return true;
            }
        });

        // Without the permission the source is not built here; onRequestPermissionsResult builds
        // it once the user grants the ask.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            createCameraSource();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, RC_HANDLE_CAMERA_PERM);
        }
    }

    void createCameraSource() {
        cameraSource = new CameraSource.Builder(getApplicationContext(), textRecognizer).build();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RC_HANDLE_CAMERA_PERM && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            createCameraSource();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The source is null when the permission was never granted or an earlier start failed.
        if (cameraSource != null) {
            try {
                cameraSource.start(preview.getHolder());
            } catch (IOException e) {
                Log.e("OcrCapture", "Unable to start the camera", e);
                // Releasing and nulling the failed source makes onPause and onDestroy skip it.
                cameraSource.release();
                cameraSource = null;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cameraSource != null) {
            cameraSource.release();
        }
        // The recogniser is built in onCreate whatever the permission, so it is released without a
        // check.
        textRecognizer.release();
    }

    /**
     * Each detection replaces the blocks drawn for the one before.
     */
    @Override
    public void receiveDetections(Detector.Detections<TextBlock> detections) {
        // Runs on the detector's thread, and the overlay's own locking keeps this clear-then-add
        // apart from drawing and tap lookups.
        graphicOverlay.clear();
        SparseArray<TextBlock> items = detections.getDetectedItems();
        for (int i = 0; i < items.size(); i++) {
            graphicOverlay.add(new OcrGraphic(graphicOverlay, items.valueAt(i)));
        }
    }

    @Override
    public void release() {
        graphicOverlay.clear();
    }

    /**
     * A tap on a drawn block takes its digits as the card's number; a tap elsewhere does nothing.
     */
    void onTap(float x, float y) {
        OcrGraphic graphic = (OcrGraphic) graphicOverlay.getGraphicAtLocation(x, y);
        if (graphic == null) {
            return;
        }
        // Every non-digit is dropped, so a block reading 1234 5678 gives 12345678, and a block
        // with no digits gives an empty number.
        cardNumber = graphic.getTextBlock().getValue().replaceAll("[^0-9]", "");
        // Replacing whatever sits in the holder means a later tap swaps in a new SendFrag rather
        // than adding a second one.
        getFragmentManager().beginTransaction()
                .replace(R.id.sendFragHolder, new SendFrag(), "sendFrag")
                .commit();
    }
}
