/*
 * Orders recognized text blocks into reading order: first by the top of the bounding box, and left
 * to right when the tops are equal.
 */
package com.melvolia.ocr;

import com.google.firebase.ml.vision.text.FirebaseVisionText;

import java.util.Comparator;

class TextPositionComparator implements Comparator<FirebaseVisionText.TextBlock> {
    final OcrManager manager;

    TextPositionComparator(OcrManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(FirebaseVisionText.TextBlock o1, FirebaseVisionText.TextBlock o2) {
        // For tops 10 and 10 with lefts 50 and 5, the second block sorts first. For tops 20 and
        // 10, the second block also sorts first.
        if (o1.getBoundingBox().top == o2.getBoundingBox().top) {
            return Integer.compare(o1.getBoundingBox().left, o2.getBoundingBox().left);
        }
        return o1.getBoundingBox().top >= o2.getBoundingBox().top ? 1 : -1;
    }
}
