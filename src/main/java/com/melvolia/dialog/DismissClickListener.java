/*
 * Closes the sort dialog when its close text is tapped, using the dialog that
 * SortWebviewDialog.show created; show must have run first.
 */
package com.melvolia.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final SortWebviewDialog sortDialog;

    DismissClickListener(SortWebviewDialog sortDialog) {
        this.sortDialog = sortDialog;
    }

    @Override
    public void onClick(View view) {
        sortDialog.dialog.dismiss();
    }
}
