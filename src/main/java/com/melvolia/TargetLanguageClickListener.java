/*
 * Click handler that opens a LanguageDialog preset to the current target language; the
 * TargetLanguageListener created on each click applies the user's choice to the activity.
 */
package com.melvolia;

import android.view.View;

import com.melvolia.dialog.language.LanguageDialog;

class TargetLanguageClickListener implements View.OnClickListener {
    final MainActivity activity;

    TargetLanguageClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new LanguageDialog(this.activity, this.activity.targetLang, new TargetLanguageListener(this)).showDialog();
    }
}
