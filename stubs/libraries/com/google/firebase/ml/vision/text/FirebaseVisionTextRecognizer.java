/*
 * Stand-in for Firebase ML Kit's on-device text recognizer (not served): Debian's tesseract reads
 * the picture off the main thread; its words are grouped into blocks, lines split by "\n", each
 * block boxed by the union of its words' boxes. The result comes as a play-services Task.
 */
package com.google.firebase.ml.vision.text;

import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import stubs.DebianTesseract;

public class FirebaseVisionTextRecognizer {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    public Task<FirebaseVisionText> processImage(FirebaseVisionImage image) {
        return Tasks.call(EXECUTOR, () -> recognize(image));
    }

    private static FirebaseVisionText recognize(FirebaseVisionImage image) {
        File file = DebianTesseract.png(image.getBitmap());
        List<FirebaseVisionText.TextBlock> blocks = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        Rect box = null;
        DebianTesseract.Word previous = null;
        for (DebianTesseract.Word word : DebianTesseract.words(file, DebianTesseract.systemTessdata(), "eng")) {
            if (previous != null && previous.block != word.block) {
                blocks.add(new FirebaseVisionText.TextBlock(text.toString(), box));
                text.setLength(0);
                box = null;
            }
            if (previous != null && text.length() > 0) {
                boolean sameLine = previous.paragraph == word.paragraph && previous.line == word.line;
                text.append(sameLine ? " " : "\n");
            }
            text.append(word.text);
            Rect wordBox = new Rect(word.left, word.top, word.left + word.width, word.top + word.height);
            if (box == null) {
                box = wordBox;
            } else {
                box.union(wordBox);
            }
            previous = word;
        }
        if (box != null) {
            blocks.add(new FirebaseVisionText.TextBlock(text.toString(), box));
        }
        file.delete();
        return new FirebaseVisionText(blocks);
    }
}
