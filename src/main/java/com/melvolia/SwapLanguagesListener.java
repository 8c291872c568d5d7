/*
 * Swaps the source and target languages on click. It then shows and saves both names, retranslates
 * the raw input and rebuilds the clickable source label with the swapped pair.
 */
package com.melvolia;

import android.view.View;

class SwapLanguagesListener implements View.OnClickListener {
    final MainActivity activity;

    SwapLanguagesListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The fields are swapped first and every later step reads them, so the views, preferences
        // and translation all see the new order; English/Vietnamese becomes Vietnamese/English.
        String temp = this.activity.sourceLang;
        this.activity.sourceLang = this.activity.targetLang;
        this.activity.targetLang = temp;
        this.activity.sourceLanguageView.setText(this.activity.sourceLang);
        this.activity.targetLanguageView.setText(this.activity.targetLang);

        TranslateUtils.getPrefs(this.activity).putString("sourceText", this.activity.sourceLang);
        TranslateUtils.getPrefs(this.activity).putString("targetText", this.activity.targetLang);

        this.activity.translate(this.activity.inputText.getText().toString());
        this.activity.setClickableText(this.activity.sourceLabel, this.activity.sourceLabel.getText().toString(), this.activity.sourceLang, this.activity.targetLang);
    }
}
