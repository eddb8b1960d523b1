// Stand-in for the vision library's block of recognised text: its lines, their text one line
// each, and the box around them all.
package com.google.android.gms.vision.text;

import android.graphics.Rect;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TextBlock implements Text {

    private final List<Text> lines;

    public TextBlock(List<? extends Text> lines) {
        this.lines = new ArrayList<>(lines);
    }

    @Override
    public String getValue() {
        List<String> values = new ArrayList<>();
        for (Text line : lines) {
            values.add(line.getValue());
        }
        return TextUtils.join("\n", values);
    }

    @Override
    public Rect getBoundingBox() {
        Rect box = new Rect();
        for (Text line : lines) {
            box.union(line.getBoundingBox());
        }
        return box;
    }

    public List<Text> getComponents() {
        return lines;
    }
}
