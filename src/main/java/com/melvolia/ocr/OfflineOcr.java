/*
 * Wraps a Tesseract engine that recognizes text offline in one language at a time. initLanguage
 * swaps in an engine for a chosen language, and if the language data can't be loaded it either
 * asks the user to download it or opens TransparentActivity. recognize runs the current engine on
 * a bitmap, creating one in the shared default language if none exists yet. The engine field is
 * replaced rather than reset, so a language must be loaded before recognizing in it.
 */
package com.melvolia.ocr;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.googlecode.tesseract.android.TessBaseAPI;
import com.melvolia.MainApplication;
import com.melvolia.R;
import com.melvolia.TransparentActivity;
import com.melvolia.TranslateUtils;

public class OfflineOcr {
    TessBaseAPI tesseract = null;

    /**
     * Sets up the engine with the shared MainApplication.tessLanguage. On first use that value is
     * filled from the source language, so later calls reuse the same code.
     */
    public void initTesseract(Context context) {
        this.tesseract = new TessBaseAPI();
        String path = MainApplication.instance.getStorageDir();
        try {
	        if (MainApplication.tessLanguage == null) {
	            MainApplication.tessLanguage = TranslateUtils.getOcrLanguageCode(TranslateUtils.sourceLanguage);
	        }
	        tesseract.init(path, MainApplication.tessLanguage);
	    } catch (Exception e) {
	    }
    }

    /**
     * Always replaces the engine, ending the previous one first. If setup throws, it either offers
     * the download dialog or opens TransparentActivity, depending on showDownloadDialog.
     */
    public void initLanguage(Context context, String language, boolean showDownloadDialog) {
        if (tesseract != null) {
            // Queued behind the tasks already on AsyncTask's serial executor, so that a
            // recognition still running after its timeout finishes with this engine first.
            AsyncTask.SERIAL_EXECUTOR.execute(tesseract::end);
        }
        this.tesseract = new TessBaseAPI();
        String path = MainApplication.instance.getStorageDir();
        try {
	        String langCode = TranslateUtils.getOcrLanguageCode(language);
	        tesseract.init(path, langCode);
	    } 
	    catch (Exception e) {
	    	if (showDownloadDialog) {
	    		showDownloadDialog(context, language);
	    	} else {
					// The int extra 2 is passed to TransparentActivity as-is. NEW_TASK lets the
					// activity start from a context that is not an activity, and CLEAR_TASK clears
					// the existing task first.
					Intent i = new Intent(context, TransparentActivity.class);	    		
					i.putExtra("intVariableName", 2);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					context.startActivity(i);	    	
	    	}
	    }
    }

    /**
     * Runs on the RecognizeTask background thread. setImage must come before getUTF8Text, which
     * blocks until recognition finishes.
     */
    public String recognize(Bitmap bitmap, Context context) {
        if(tesseract == null) {
            initTesseract(context);
        }
        tesseract.setImage(bitmap);
        Log.e("ann","start");
        String result = tesseract.getUTF8Text();
        Log.e("ann","end");
        return result;
    }

	private void showDownloadDialog(Context context, String languageName) {
	    AlertDialog.Builder builder = new AlertDialog.Builder(context);
	    builder.setTitle("   " + context.getResources().getString(R.string.app_name));
	    builder.setMessage(context.getResources().getString(R.string.you_need_download_language) + " " + languageName + " " + 
	    	context.getResources().getString(R.string.in_the_source_language));
	    // The dialog can't be cancelled by back or an outside tap, so it closes only through
	    // Download or Cancel.
	    builder.setCancelable(false);
	    builder.setPositiveButton(context.getResources().getString(R.string.download), 
	    	new DownloadClickListener(this, context, languageName));
	    builder.setNeutralButton(context.getResources().getString(R.string.cancel), 
	    	new DismissClickListener(this));
	    builder.show();
	}
}
