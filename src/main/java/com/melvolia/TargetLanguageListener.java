/*
 * Applies a target language picked in the dialog. It stores the name in the activity field, its
 * view and the preference key targetText, then retranslates the raw input text.
 */
package com.melvolia;

import android.util.Log;

import com.melvolia.dialog.language.LanguageAdapter;

class TargetLanguageListener implements LanguageAdapter.LanguageSelectListener {
    final TargetLanguageClickListener owner;

    TargetLanguageListener(TargetLanguageClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onLanguageSelected(String s) {
        this.owner.activity.targetLang = s;
        this.owner.activity.targetLanguageView.setText(this.owner.activity.targetLang);

        TranslateUtils.getPrefs(this.owner.activity).putString("targetText", this.owner.activity.targetLang);

        this.owner.activity.translate(this.owner.activity.inputText.getText().toString());
        // The clickable source label is rebuilt after translate, still in source-to-target order,
        // so it already uses the new target language.
        this.owner.activity.setClickableText(this.owner.activity.sourceLabel, this.owner.activity.sourceLabel.getText().toString(), this.owner.activity.sourceLang, this.owner.activity.targetLang);

        Log.e("language", "onSelectLanguage target:" + this.owner.activity.targetLang);
    }
}
