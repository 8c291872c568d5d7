package com.melvolia.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.melvolia.R;
import com.melvolia.TranslateUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the Tesseract trained data for one language into FreeTranslate/tessdata on external
 * storage, showing a horizontal progress dialog. The download counts as successful only if
 * progress reaches exactly 100.
 */
public class TessdataDownloadTask extends AsyncTask<Void, Void, Void> {

    Context context;
    String languageCode;
    String languageName;
    ProgressDialog progressDialog;
    File tessdataDir = null;
    File trainedDataFile = null;
    /**
     * Stays at 1 if no bytes arrive or an exception is thrown before the read loop, and
     * onPostExecute reports that as a failure.
     */
    int progress = 1;

    public TessdataDownloadTask(Context context,String languageName) {
        this.context = context;
        this.languageName = languageName;
        // This code names both the file on the server and the file written on disk.
        this.languageCode = TranslateUtils.getOcrLanguageCode(languageName);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(R.string.downloading_file)); // Setting Message
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100); // Progress Dialog Max Value
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); // Progress Dialog Style Horizontal
        // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setProgress(1);
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {

            int BUFFER_SIZE = 1024;
            // The server address is a preference, defaulting to the public tessdata repository.
            String baseUrl = TranslateUtils.getPrefs(context).getString("tessdata_url", "https://github.com/tesseract-ocr/tessdata/raw/4.00/");
            URL url = new URL(baseUrl+languageCode+".traineddata");


            Log.e("url:",url.toString() );
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            int lengthOfFile = connection.getContentLength();


            // mkdirs creates the whole path. The tessdata folder below uses mkdir, which needs
            // FreeTranslate to exist already.
            File mainFolder = new File(Environment.getExternalStorageDirectory()+ "/FreeTranslate");
            if (!mainFolder.exists()){
                mainFolder.mkdirs();
            }

            //create tessdata folder
            tessdataDir = new File(Environment.getExternalStorageDirectory()
                    + "/FreeTranslate/tessdata");

            if (!tessdataDir.exists()){
                tessdataDir.mkdir();
            }
            //create .traindata file
            trainedDataFile = new File(tessdataDir,languageCode+".traineddata");
            if(!trainedDataFile.exists())
            {
                trainedDataFile.createNewFile();
                Log.e("FreeTranslate", "File Created");
            }


            // Opening the stream truncates an existing file, so a repeated download overwrites the
            // previous data. Both streams are closed however the loop ends.
            try (FileOutputStream outputStream = new FileOutputStream(trainedDataFile);
                 InputStream inputStream = connection.getInputStream()) {                         //Get InputByteStream

                byte[] buffer = new byte[BUFFER_SIZE];//set the buffer size
                int bufferLength = 0; // used to store a temporary size of the buffer

                int total = 0;
                while ((bufferLength = inputStream.read(buffer)) != -1) { //Read bytes (count of bytes) from the InputStream buffer and store
                    total += bufferLength;
                    outputStream.write(buffer, 0, bufferLength);

                    // Integer percent of the announced length, so the last byte gives exactly 100.
                    // For example, 500,000 of 2,000,000 bytes gives 25. Without a length (-1) it
                    // stays 0 until the body ends, and a non-empty body then counts as 100.
                    progress = lengthOfFile > 0 ? (int) (total * 100L / lengthOfFile) : 0;

                    // Zero, before the first full percent arrives, is not pushed to the dialog.
                    if (progress>0){
                        progressDialog.setProgress(progress);
                    }

                }
                if (lengthOfFile < 0 && total > 0) {
                    progress = 100;
                }
            }
        } catch (Exception e) {
            Log.e("abn","error...."+e.getMessage()+" fileName:"+languageCode);
            e.getLocalizedMessage();

        }
        return null;
    }

    @Override
    protected void onPostExecute(Void finalResult) {
        try {
            if (progress == 100) {
                Toast.makeText(context,
                        context.getResources().getString(R.string.download_success),
                        Toast.LENGTH_SHORT).show();

                // Subscribers on the default EventBus learn which language's data is now
                // available.
                EventBus.getDefault().post(new DownloadedEvent(languageName));

                progressDialog.dismiss();

                Log.e("abcc","download success ....."+languageName );
            } else {
                progressDialog.dismiss();
                Toast.makeText(context, context.getResources().getString(R.string.download_failed),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            progressDialog.dismiss();
            Toast.makeText(context, context.getResources().getString(R.string.download_failed),
                    Toast.LENGTH_SHORT).show();
        }
        super.onPostExecute(finalResult);
    }
}
