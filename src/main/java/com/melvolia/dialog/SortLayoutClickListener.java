/*
 * Passes the tapped layout and the sort dialog's context to TranslateUtils.hideKeyboard;
 * SortWebviewDialog.show attaches it to the dialog's close layout.
 */
package com.melvolia.dialog;

import android.view.View;
import android.widget.LinearLayout;

import com.melvolia.TranslateUtils;

class SortLayoutClickListener implements View.OnClickListener {
    final SortWebviewDialog sortDialog;
    final LinearLayout layout;

    SortLayoutClickListener(SortWebviewDialog sortDialog, LinearLayout layout) {
        this.sortDialog = sortDialog;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        TranslateUtils.hideKeyboard(this.layout, this.sortDialog.context);
    }
}
