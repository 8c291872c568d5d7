/*
 * Passes the tapped title view and the language dialog's context to TranslateUtils.hideKeyboard;
 * LanguageDialog.showDialog attaches it to the dialog's title.
 */
package com.melvolia.dialog.language;

import android.view.View;
import android.widget.TextView;

import com.melvolia.TranslateUtils;

class LanguageTitleClickListener implements View.OnClickListener {
    final LanguageDialog languageDialog;
    final TextView titleView;

    LanguageTitleClickListener(LanguageDialog languageDialog, TextView titleView) {
        this.languageDialog = languageDialog;
        this.titleView = titleView;
    }

    @Override
    public void onClick(View view) {
        TranslateUtils.hideKeyboard(this.titleView, this.languageDialog.context);
    }
}
