// Stand-in for the vision library's text recogniser, an engine that is not rebuilt here: it
// recognises nothing by itself; its processor gets the TextBlocks that a run or a test hands it.
package com.google.android.gms.vision.text;

import android.content.Context;

import com.google.android.gms.vision.Detector;

public class TextRecognizer extends Detector<TextBlock> {

    private TextRecognizer() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public TextRecognizer build() {
            return new TextRecognizer();
        }
    }
}
