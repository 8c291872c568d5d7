/*
 * Screen that shows a non-cancelable dialog asking the user to download OCR data for the current
 * source language. Cancel goes to DismissAndFinishListener and Download to
 * StoragePermissionClickListener. It stays registered with EventBus from onCreate to onDestroy,
 * and on a DownloadedEvent it builds a fresh OfflineOcr for the source language and finishes.
 */
package com.melvolia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.melvolia.dialog.DownloadedEvent;
import com.melvolia.ocr.OfflineOcr;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransparentActivity extends Activity {
    private void showDownloadDialog(Context context, String string) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("    " + getResources().getString(R.string.app_name));
        builder.setMessage(getResources().getString(R.string.you_need_download_language) + " " + string + " "
                + getResources().getString(R.string.in_the_source_language));
        builder.setCancelable(false);
        // Cancel sits on the positive button and Download on the neutral one; setCancelable(false)
        // leaves these buttons as the only way to close the dialog.
        builder.setPositiveButton(getResources().getString(R.string.cancel), new DismissAndFinishListener(this));
        builder.setNeutralButton(getResources().getString(R.string.download), new StoragePermissionClickListener(this, context, string));
        builder.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadedEvent event) {
        // Replaces the shared instance, so later readers of TranslateUtils.offlineOcr get this new
        // one.
        TranslateUtils.offlineOcr = new OfflineOcr();
        TranslateUtils.offlineOcr.initLanguage(this, TranslateUtils.sourceLanguage, true);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent);
        // Registration happens before the dialog appears, so a DownloadedEvent posted after
        // Download is pressed reaches this activity.
        EventBus.getDefault().register(this);
        getIntent().getIntExtra("intVariableName", 0);
        showDownloadDialog(this, TranslateUtils.sourceLanguage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
