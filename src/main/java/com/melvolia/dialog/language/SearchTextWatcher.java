/*
 * Refilters the language list on every change to the search text by passing the whole current text
 * to LanguageDialog.filterLanguages; the other two callbacks do nothing, because the filter needs
 * only that text.
 */
package com.melvolia.dialog.language;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final LanguageDialog languageDialog;

    SearchTextWatcher(LanguageDialog languageDialog) {
        this.languageDialog = languageDialog;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.languageDialog.filterLanguages(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
