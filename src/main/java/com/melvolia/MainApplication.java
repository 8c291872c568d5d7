package com.melvolia;

import android.app.Application;
import android.os.Environment;

/**
 * Keeps the running application and the Tesseract language in use for the OCR code.
 */
public class MainApplication extends Application {
    public static MainApplication instance;
    public static String tessLanguage;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * The folder that holds tessdata/, where TessdataDownloadTask saves the language data.
     */
    public String getStorageDir() {
        return Environment.getExternalStorageDirectory() + "/FreeTranslate";
    }
}
