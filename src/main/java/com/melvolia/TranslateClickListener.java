/*
 * Starts a translation of the current input text each time the translate button is clicked.
 */
package com.melvolia;

import android.view.View;

class TranslateClickListener implements View.OnClickListener {

    final MainActivity activity;

    TranslateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.translate(activity.inputText.getText().toString());
    }
}
