/*
 * Starts voice input in the current source language when clicked.
 */
package com.melvolia;

import android.view.View;

class VoiceInputClickListener implements View.OnClickListener {

    final MainActivity activity;

    VoiceInputClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any source name containing "Chinese" is sent as "zh"; every other name goes through
        // TranslateUtils.getLanguageCode.
        if (activity.sourceLang.contains("Chinese"))
            activity.startVoiceInput("zh");
        else
            activity.startVoiceInput(TranslateUtils.getLanguageCode(activity.sourceLang));
    }
}
