// Stand-in for the vision library's recognised text: a value and its box in the camera frame.
package com.google.android.gms.vision.text;

import android.graphics.Rect;

public interface Text {
    String getValue();

    Rect getBoundingBox();
}
