/*
 * Turns a bitmap into recognized text and hands it to a ResultCallback, choosing the engine by
 * source language. Extended-script languages go to the local Tesseract engine on a background task
 * with a timeout. East Asian languages go to the OCR.space web service, Indic languages get an
 * unsupported message, and all others use the on-device Firebase recognizer. Each path ends
 * asynchronously in showResult or showMessage, and both the Tesseract and Firebase paths join
 * wrapped lines and, if the preference is set, lowercase the text before delivering it.
 */
package com.melvolia.ocr;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.text.FirebaseVisionText;
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer;
import com.melvolia.R;
import com.melvolia.TranslateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OcrManager {
    /**
     * There is one Tesseract wrapper per manager, so a language loaded by initLanguage stays
     * loaded for the next RecognizeTask.
     */
    OfflineOcr recognizer = new OfflineOcr();
    Context context;
    ResultCallback callback;

    public interface ResultCallback {
        void showMessage(String message);

        void showResult(String result);
    }

    public OcrManager(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    final void showUnsupportedLanguage(Bitmap bitmap, String language) {
        callback.showResult("Doesn't support this language");
    }

    public void recognize(Bitmap bitmap, String language) {
        // The checks run in order, so a language found in more than one list takes the first
        // matching branch.
        if (TranslateUtils.extendedScriptLanguages.contains(language)) {
            // initLanguage runs on the calling thread before execute, so the background task
            // already sees the engine for this language.
            recognizer.initLanguage(context, language, true);
            new RecognizeTask().execute(bitmap);
        } else if (TranslateUtils.eastAsianLanguages.contains(language)) {
            recognizeWithOcrSpace(bitmap, language);
        } else if (TranslateUtils.indicLanguages.contains(language)) {
            showUnsupportedLanguage(bitmap, language);
        } else {
            recognizeWithFirebase(bitmap);
        }
    }

    private void recognizeWithFirebase(Bitmap bitmap) {
        FirebaseVisionImage image = FirebaseVisionImage.fromBitmap(bitmap);

        FirebaseVisionTextRecognizer detector = FirebaseVision.getInstance().getOnDeviceTextRecognizer();
        Task<FirebaseVisionText> result = detector.processImage(image);
        result.addOnSuccessListener(new SuccessListener(this));
        result.addOnFailureListener(new FailureListener(this));
    }

    /**
     * Builds reading-order text from the Firebase blocks. An empty block list shows the no-text
     * message and delivers no result.
     */
    void processFirebaseResult(FirebaseVisionText result, Runnable emptyHandler) {
        if (result == null) {
            emptyHandler.run();
            throw null;
        }
        List<FirebaseVisionText.TextBlock> blocks = result.getTextBlocks();
        if (blocks.size() == 0) {
            callback.showMessage(context.getResources().getString(R.string.no_text));
            return;
        }
        List<FirebaseVisionText.TextBlock> sortedBlocks = new ArrayList<>();
        // Copy blocks for sorting
        for (int i = 0; i < blocks.size(); i++) {
            sortedBlocks.add(blocks.get(i));
            FirebaseVisionText.TextBlock b = blocks.get(i);
            Log.e("abnn", i + " top: " + b.getBoundingBox().top + " left:" + b.getBoundingBox().left + " " + b.getText());
        }
        // The sort works on a copy of the blocks and orders them top to bottom, then left to
        // right.
        Collections.sort(sortedBlocks, new TextPositionComparator(this));
        String text = "";
        for (int i = 0; i < sortedBlocks.size(); i++) {
            FirebaseVisionText.TextBlock b = sortedBlocks.get(i);
            text += "\n";
            text += b.getText();
            Log.e("abnn", "....." + i + " top: " + b.getBoundingBox().top + " left:" + b.getBoundingBox().left + " " + b.getText());
        }
        // Each block was prefixed with a newline, so only the first one is removed here. For
        // blocks "A" then "B", the text goes from "\nA\nB" to "A\nB".
        text = text.replaceFirst("\n", "");
        text = TranslateUtils.joinWrappedLines(context, text);

        if (TranslateUtils.getPrefs(context).getBoolean("cbLowerCase")) {
            text = text.toLowerCase();
        }

        callback.showResult(text);
    }

    private File saveBitmapToFile(Bitmap bmp) {
        // Every call overwrites the same cache file, so only one image for upload exists at a
        // time.
        File f = new File(context.getCacheDir(), "test.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100 /*ignored for PNG*/, out);
            out.flush();
        } catch (Exception e) {
            Log.e("abc", "Error writing bitmap", e);
        }
        Log.e("abc", "convert=" + f.length() + "- listFile=" + f.listFiles());
        return f;
    }

    public void recognizeWithOcrSpace(Bitmap bitmap, String language) {
        // A stored base URL shorter than three characters counts as unset. The first endpoint is
        // then chosen from the target language and saved for later calls.
        if (TranslateUtils.getPrefs(context).getString("base_url").length() < 3) {
            if (TranslateUtils.multiScriptLanguages.contains(TranslateUtils.targetLanguage)) {
                TranslateUtils.getPrefs(context).putString("base_url", "https://apipro3.ocr.space/");
            } else {
                TranslateUtils.getPrefs(context).putString("base_url", "https://apipro2.ocr.space/");
            }
        }
        String langCode = TranslateUtils.getOcrLanguageCode(language);

        // Chinese variants override the OCR language code with chs or cht.
        if (language.equals("Chinese - Simplified")) {
            langCode = "chs";
        }
        if (language.equals("Chinese - Traditional")) {
            langCode = "cht";
        }
        Log.e("ocr", "language:" + langCode);
        File file = saveBitmapToFile(bitmap);

        // The image is sent as the multipart file field, while the language and overlay flag go as
        // text parts.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", "/data/test.jpg",
            RequestBody.create(MediaType.parse("multipart/form-data"), file));

        RequestBody languagePart =
            RequestBody.create(MediaType.parse("multipart/form-data"), langCode);
        RequestBody isOverlayRequired =
            RequestBody.create(MediaType.parse("multipart/form-data"), "true");
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Headers carry the API key, so they are not logged
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Connecting and reading each time out after 2.5 seconds, which sends slow requests to
        // OcrCallback.onFailure and so on to the next endpoint.
        OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .readTimeout(2500, TimeUnit.MILLISECONDS)
            .connectTimeout(2500, TimeUnit.MILLISECONDS)
            .build();

        // The URL is read back after the possible write above, so a first run uses the endpoint
        // just chosen. OcrCallback receives the same URL so it can pick the next endpoint on
        // failure.
        String baseUrl = TranslateUtils.getPrefs(context).getString("base_url");

        Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build();

        OcrApi service = retrofit.create(OcrApi.class);

        // The vertical-text preference selects the overlay request and is passed on, so the
        // callback parses the matching kind of response.
        boolean verticalText = TranslateUtils.getPrefs(context).getBoolean("cbVerticalText");

        Call<OcrResponse> call = verticalText ?
            service.parseImageWithOverlay(part, languagePart, isOverlayRequired) :
            service.parseImage(part, languagePart);

        call.enqueue(new OcrCallback(this, verticalText, baseUrl, bitmap, language));
    }

    /**
     * Runs Tesseract off the main thread for one bitmap, guarded by a seven-second timer that
     * starts just before it.
     */
    class RecognizeTask extends AsyncTask<Bitmap, Void, String> {
        final OcrManager manager = OcrManager.this;

        @Override
        protected String doInBackground(Bitmap... params) {
            try {
                // Any exception becomes the localized retry message, which is then shown as if it
                // were a normal result.
                return recognizer.recognize(params[0], context);
            } catch (Exception e) {
                return context.getResources().getString(R.string.failed_please_try_again);
            }
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the main thread, where the CountDownTimer is created. This task
            // is passed as both of the timer's task arguments.
            TimeoutTimer timer = new TimeoutTimer(this, 7000, 7000, this);
            timer.start();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // This runs only if the task was not cancelled. After a timeout cancel, AsyncTask
            // skips onPostExecute, and the timer's message stays as the shown result.
            result = TranslateUtils.joinWrappedLines(context, result);

            if (TranslateUtils.getPrefs(context).getBoolean("cbLowerCase")) {
                result = result.toLowerCase();
            }
            Log.e("mmm", "detect language download xong:" + result);
            callback.showResult(result);
        }
    }
}
