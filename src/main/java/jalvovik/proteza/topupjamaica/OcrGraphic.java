package jalvovik.proteza.topupjamaica;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.gms.vision.text.Text;
import com.google.android.gms.vision.text.TextBlock;

import jalvovik.proteza.topupjamaica.camera.GraphicOverlay;

/**
 * Graphic instance for rendering TextBlock position, size, and ID within an associated graphic
 * overlay view.
 */
public class OcrGraphic extends GraphicOverlay.Graphic {

    /**
     * Set through setId; nothing in this class reads it besides getId.
     */
    private int id;

    private static final int TEXT_COLOR = Color.WHITE;

    /**
     * Static so every OcrGraphic shares one pair of Paint objects; the first instance built sets
     * them up and later ones reuse them.
     */
    private static Paint rectPaint;
    private static Paint textPaint;
    private final TextBlock textBlock;

    OcrGraphic(GraphicOverlay overlay, TextBlock textBlock) {
        super(overlay);

        this.textBlock = textBlock;

        // Lazy setup is not synchronized, so graphics are expected to be built on a single thread.
        if (rectPaint == null) {
            rectPaint = new Paint();
            rectPaint.setColor(TEXT_COLOR);
            rectPaint.setStyle(Paint.Style.STROKE);
            rectPaint.setStrokeWidth(6.0f);
        }

        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setColor(TEXT_COLOR);
            textPaint.setTextSize(54.0f);
        }
        // Redraw the overlay, as this graphic has been added.
        postInvalidate();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Gets the text block this graphic renders.
     */
    public TextBlock getTextBlock() {
        return textBlock;
    }

    /**
     * Checks whether a point is within the bounding box.
     */
    @Override
    public boolean contains(float x, float y) {
        // Check if this text block has never been set.
        if (textBlock == null) {
            return false;
        }

        // The block's bounding box is in camera-frame coordinates; translateRect maps it into
        // overlay view space so it can be compared with touch points.
        RectF rect = new RectF(textBlock.getBoundingBox());
        rect = translateRect(rect);
        return rect.contains(x, y);
    }

    /**
     * Draws the textBlock block annotations for position, size, and raw value.
     */
    @Override
    public void draw(Canvas canvas) {
        // Check if this text block has never been set.
        if (textBlock == null) {
            return;
        }

        // Draws the bounding box around the text block.
        RectF rectA = new RectF(textBlock.getBoundingBox());
        // Same mapping as in contains, so the drawn box and the touch area stay aligned.
        rectA = translateRect(rectA);
        canvas.drawRect(rectA, rectPaint);


        java.util.List<Text> textComponents = textBlock.getComponents();
        for(Text currentText : textComponents) {
            // Each line's text sits on the bottom edge of its own box, since drawText treats y as
            // the baseline.
            float left = translateX(currentText.getBoundingBox().left);
            float bottom = translateY(currentText.getBoundingBox().bottom);
            canvas.drawText(currentText.getValue(), left, bottom, textPaint);
        }
    }
}
