// Stand-in for the vision library's camera source: there is no camera here, so it sends its
// detector no frames. A run or a test hands the detector's processor its detections instead.
package com.google.android.gms.vision;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraSource {

    private CameraSource() {
    }

    public CameraSource start(SurfaceHolder holder) throws IOException {
        return this;
    }

    public void stop() {
    }

    public void release() {
    }

    public static class Builder {
        public Builder(Context context, Detector<?> detector) {
        }

        public CameraSource build() {
            return new CameraSource();
        }
    }
}
