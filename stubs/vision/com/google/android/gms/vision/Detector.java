// Stand-in for Google Play services' vision library, which no registry here serves: a detector
// hands what it finds to its processor. Only the members that the app calls.
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {

    private Processor<T> processor;

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    /** Releases the processor, which then gets no more detections. */
    public void release() {
        if (processor != null) {
            processor.release();
            processor = null;
        }
    }

    /** Receives the items that a detector found in one frame. */
    public interface Processor<T> {
        void receiveDetections(Detections<T> detections);

        void release();
    }

    /** The items found in one frame, keyed by their ids. */
    public static class Detections<T> {
        private final SparseArray<T> detectedItems;

        public Detections(SparseArray<T> detectedItems) {
            this.detectedItems = detectedItems;
        }

        public SparseArray<T> getDetectedItems() {
            return detectedItems;
        }
    }
}
