/*
 * Applies a source language picked in the dialog. It writes the name into the activity field, its
 * view and the preference key sourceText, then retranslates the input and rebuilds the clickable
 * source label.
 */
package com.melvolia;

import android.util.Log;

import com.melvolia.dialog.language.LanguageAdapter;

class SourceLanguageListener implements LanguageAdapter.LanguageSelectListener {
    final SourceLanguageClickListener owner;

    SourceLanguageListener(SourceLanguageClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onLanguageSelected(String s) {
        this.owner.activity.sourceLang = s;
        this.owner.activity.sourceLanguageView.setText(this.owner.activity.sourceLang);

        TranslateUtils.getPrefs(this.owner.activity).putString("sourceText", this.owner.activity.sourceLang);

        // Runs after the field update, so the activity already holds the new source language when
        // translate is called; the raw input is passed without joinWrappedLines.
        this.owner.activity.translate(this.owner.activity.inputText.getText().toString());
        this.owner.activity.setClickableText(this.owner.activity.sourceLabel, this.owner.activity.sourceLabel.getText().toString(), this.owner.activity.sourceLang, this.owner.activity.targetLang);

        Log.e("language", "onSelectLanguage source:" + this.owner.activity.sourceLang);
    }
}
