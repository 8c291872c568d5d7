/*
 * Passes the tapped layout and the language dialog's context to TranslateUtils.hideKeyboard;
 * LanguageDialog.showDialog attaches it to the dialog's close layout.
 */
package com.melvolia.dialog.language;

import android.view.View;
import android.widget.LinearLayout;

import com.melvolia.TranslateUtils;

class LanguageLayoutClickListener implements View.OnClickListener {
    final LanguageDialog languageDialog;
    final LinearLayout layout;

    LanguageLayoutClickListener(LanguageDialog languageDialog, LinearLayout layout) {
        this.languageDialog = languageDialog;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        TranslateUtils.hideKeyboard(this.layout, this.languageDialog.context);
    }
}
