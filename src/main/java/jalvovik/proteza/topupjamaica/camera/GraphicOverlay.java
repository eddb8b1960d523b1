package jalvovik.proteza.topupjamaica.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A view drawn over the camera preview that holds Graphics, such as the boxes of recognised text,
 * and maps their camera-frame coordinates to its own by the preview-to-view scale.
 */
public class GraphicOverlay extends View {

    /**
     * Guarded by its own lock. Every read and write below synchronizes on it.
     */
    private final List<Graphic> graphics = new ArrayList<>();
    private int previewWidth;
    private int previewHeight;

    /**
     * Something drawn on the overlay; its coordinates are those of the camera frame.
     */
    public abstract static class Graphic {
        private final GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        /** Whether the point, in the overlay's coordinates, lies on this graphic. */
        public abstract boolean contains(float x, float y);

        public float translateX(float x) {
            // A width of 0 (not yet set) leaves x unscaled. On a 640-wide view with a 1280-wide
            // frame, x 400 maps to 200.
            return overlay.previewWidth == 0 ? x : x * overlay.getWidth() / overlay.previewWidth;
        }

        public float translateY(float y) {
            // A height of 0 leaves y unscaled. On a 512-high view with a 1024-high frame, y 700
            // maps to 350.
            return overlay.previewHeight == 0 ? y : y * overlay.getHeight() / overlay.previewHeight;
        }

        public RectF translateRect(RectF rect) {
            return new RectF(translateX(rect.left), translateY(rect.top),
                    translateX(rect.right), translateY(rect.bottom));
        }

        public void postInvalidate() {
            // postInvalidate, not invalidate, because graphics change from the detector's thread.
            overlay.postInvalidate();
        }
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The graphics are added from the detector's thread and read on the main one. */
    public void add(Graphic graphic) {
        synchronized (graphics) {
            graphics.add(graphic);
        }
        // The redraw is requested after the lock is let go.
        postInvalidate();
    }

    public void clear() {
        synchronized (graphics) {
            graphics.clear();
        }
        postInvalidate();
    }

    /** The last added graphic that holds the point, or null. */
    public Graphic getGraphicAtLocation(float x, float y) {
        synchronized (graphics) {
            // Scanning backwards makes the last added graphic win where graphics overlap.
            for (int i = graphics.size() - 1; i >= 0; i--) {
                if (graphics.get(i).contains(x, y)) {
                    return graphics.get(i);
                }
            }
        }
        return null;
    }

    /** The size of the camera's preview frames, whose coordinates the graphics use. */
    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (graphics) {
            // Drawing holds the same lock, so a detection cannot change the list in the middle of
            // a draw.
            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}
