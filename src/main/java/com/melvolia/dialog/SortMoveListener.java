/*
 * Moves a tapped page name up one place and saves the new order. The swap happens in the dialog's
 * pageNames list, which the adapter also holds, so the adapter only needs to be notified before
 * the order is joined and written to preferences under "listWebview".
 */
package com.melvolia.dialog;

import com.melvolia.TranslateUtils;

class SortMoveListener implements SortWebviewAdapter.OnItemClickListener {
    final SortWebviewDialog sortDialog;

    SortMoveListener(SortWebviewDialog sortDialog) {
        this.sortDialog = sortDialog;
    }

    @Override
    public void onItemClick(String string, int position) {
        // the first entry cannot move up
        if (position < 1) {
            return;
        }
        String old = sortDialog.pageNames.get(position);
        sortDialog.pageNames.set(position, sortDialog.pageNames.get(position - 1));
        sortDialog.pageNames.set(position - 1, old);
        sortDialog.adapter.setItems(sortDialog.pageNames);
        sortDialog.adapter.notifyDataSetChanged();
        // Each name is followed by ", ", so the list [A, B] is saved as "A, B, ", the format
        // SortWebviewDialog.show splits.
        String joined = "";

        for(int i = 0; i < sortDialog.pageNames.size(); ++i) {
            joined = joined + sortDialog.pageNames.get(i) + ", ";
        }

        TranslateUtils.getPrefs(sortDialog.context).putString("listWebview", joined);
    }
}
