/*
 * Stand-in for tess-two's TessBaseAPI, whose native libraries load only on Android: init checks
 * the language data as tess-two does, and recognition runs Debian's tesseract on that data.
 */
package com.googlecode.tesseract.android;

import android.graphics.Bitmap;

import java.io.File;

import stubs.DebianTesseract;

public class TessBaseAPI {
    private File tessdata;
    private String language;
    private Bitmap image;

    /**
     * Throws IllegalArgumentException when datapath/tessdata/language.traineddata is missing.
     */
    public boolean init(String datapath, String language) {
        File tessdata = new File(datapath, "tessdata");
        File data = new File(tessdata, language + ".traineddata");
        if (!data.isFile()) {
            throw new IllegalArgumentException("Data file not found at " + data.getPath());
        }
        this.tessdata = tessdata;
        this.language = language;
        return true;
    }

    public void setImage(Bitmap bitmap) {
        this.image = bitmap;
    }

    /** Frees the engine; it reads nothing after this. */
    public void end() {
        language = null;
    }

    public String getUTF8Text() {
        if (language == null) {
            throw new IllegalStateException("TessBaseAPI was not initialised");
        }
        return DebianTesseract.text(DebianTesseract.png(image), tessdata.getPath(), language);
    }
}
