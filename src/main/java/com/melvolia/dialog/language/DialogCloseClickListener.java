/*
 * Dismisses the language dialog when its close text is tapped; LanguageDialog.showDialog passes
 * the Dialog in because LanguageDialog keeps no field for it.
 */
package com.melvolia.dialog.language;

import android.app.Dialog;
import android.view.View;

class DialogCloseClickListener implements View.OnClickListener {
    final LanguageDialog languageDialog;
    final Dialog dialog;

    DialogCloseClickListener(LanguageDialog languageDialog, Dialog dialog) {
        this.languageDialog = languageDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
