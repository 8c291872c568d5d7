/*
 * Dialog button handler that only closes the dialog it was clicked in; OfflineOcr uses it for the
 * Cancel button.
 */
package com.melvolia.ocr;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final OfflineOcr parent;

    DismissClickListener(OfflineOcr parent) {
        this.parent = parent;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
