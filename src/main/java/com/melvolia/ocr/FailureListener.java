/*
 * Reports a failed on-device text recognition task. The exception message is logged, and the user
 * gets a wait-and-retry message through the manager's callback instead of a result.
 */
package com.melvolia.ocr;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

class FailureListener implements OnFailureListener {
    final OcrManager manager;

    FailureListener(OcrManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        // Task failed with an exception
        Log.e("abnn", "fail " + e.getMessage());
        manager.callback.showMessage("Your network is slow, Please wait and try again after 30 seconds to 1 minute");
    }
}
