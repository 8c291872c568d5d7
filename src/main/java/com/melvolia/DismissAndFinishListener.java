package com.melvolia;

import android.content.DialogInterface;

/**
 * Cancel button of the download prompt: closes the prompt and the activity that shows it.
 */
class DismissAndFinishListener implements DialogInterface.OnClickListener {
    final TransparentActivity activity;

    DismissAndFinishListener(TransparentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
