/*
 * Passes the tapped title view and the sort dialog's context to TranslateUtils.hideKeyboard;
 * SortWebviewDialog.show attaches it to the dialog's title.
 */
package com.melvolia.dialog;

import android.view.View;
import android.widget.TextView;

import com.melvolia.TranslateUtils;

class SortTitleClickListener implements View.OnClickListener {
    final SortWebviewDialog sortDialog;
    final TextView titleView;

    SortTitleClickListener(SortWebviewDialog sortDialog, TextView titleView) {
        this.sortDialog = sortDialog;
        this.titleView = titleView;
    }

    @Override
    public void onClick(View view) {
        TranslateUtils.hideKeyboard(this.titleView, this.sortDialog.context);
    }
}
