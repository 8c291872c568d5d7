/*
 * Receives a successful on-device recognition, logs the full recognized text, and passes the
 * result to the manager, which sorts the blocks and delivers the joined text.
 */
package com.melvolia.ocr;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.text.FirebaseVisionText;

class SuccessListener implements OnSuccessListener<FirebaseVisionText> {
    final OcrManager manager;

    SuccessListener(OcrManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(FirebaseVisionText texts) {
        Log.e("abnn", "success " + texts.getText());
        manager.processFirebaseResult(texts, null);
    }
}
