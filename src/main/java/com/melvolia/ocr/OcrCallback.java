/*
 * Handles the reply to an OCR.space request. On success it builds one result string and passes it
 * to the manager's callback, using parseTranslation when vertical text was requested and the plain
 * parsed text otherwise. On a transport failure it moves the stored endpoint to the next of three
 * servers, counts the failure in preferences, and shows the unsupported-language message for this
 * attempt.
 */
package com.melvolia.ocr;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.melvolia.PreferenceStore;
import com.melvolia.R;
import com.melvolia.TranslateUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class OcrCallback implements Callback<OcrResponse> {
    final OcrManager manager;
    final boolean verticalText;
    final String baseUrl;
    final String language;
    final Bitmap bitmap;

    OcrCallback(OcrManager manager, boolean verticalText, String baseUrl, Bitmap bitmap, String language) {
        this.manager = manager;
        this.verticalText = verticalText;
        this.baseUrl = baseUrl;
        this.bitmap = bitmap;
        this.language = language;
    }

    @Override
    public void onResponse(Call<OcrResponse> call, Response<OcrResponse> response) {
        try {
            String translation = null;
            // verticalText was fixed when the request was built, so it also tells which call
            // produced this response: the overlay call or the plain one.
            if (verticalText) {
                Log.e("heha", "start");
                translation = TranslateUtils.parseTranslation(manager.context, response);
                Log.e("heha", "stop");
            } else {
                Log.e("ocr", "result:" + response.body().getParsedResults().get(0).getParsedText());
                // CR is removed, so joinWrappedLines splits the text at each LF.
                String rawResult = response.body().getParsedResults().get(0).getParsedText().replace("\r", "");
                translation = TranslateUtils.joinWrappedLines(manager.context, rawResult);
            }
            manager.callback.showResult(translation);
        }
        catch (NullPointerException e) {
            Toast.makeText(manager.context, manager.context.getResources().getString(R.string.failed_please_try_again), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<OcrResponse> call, Throwable t) {
        Toast.makeText(manager.context, "" + t.getMessage(), Toast.LENGTH_SHORT).show();
        // Switch to the next OCR endpoint for the following request
        if (baseUrl.contains("1")) {
            TranslateUtils.getPrefs(manager.context).putString("base_url", "https://apipro2.ocr.space/");
        } else if (baseUrl.contains("2")) {
            TranslateUtils.getPrefs(manager.context).putString("base_url", "https://apipro3.ocr.space/");
        } else {
            TranslateUtils.getPrefs(manager.context).putString("base_url", "https://apipro1.ocr.space/");
        }

        PreferenceStore prefs = TranslateUtils.getPrefs(manager.context);
        // Counts failed requests in the shared "use" preference by reading it and storing it plus
        // one.
        int useCount = prefs.getInt("use");
        prefs.putInt("use", useCount + 1);

        manager.showUnsupportedLanguage(bitmap, language);
    }
}
