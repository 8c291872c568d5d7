/*
 * Click handler that opens a LanguageDialog preset to the activity's current source language; a
 * SourceLanguageListener, created on each click, applies whatever the user picks.
 */
package com.melvolia;

import android.view.View;

import com.melvolia.dialog.language.LanguageDialog;

class SourceLanguageClickListener implements View.OnClickListener {
    final MainActivity activity;

    SourceLanguageClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new LanguageDialog(this.activity, this.activity.sourceLang, new SourceLanguageListener(this)).showDialog();
    }
}
