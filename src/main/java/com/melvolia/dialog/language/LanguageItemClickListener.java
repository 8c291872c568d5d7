/*
 * Handles a tap on a language row. When the row is not already selected, it shows the check icon,
 * stores the name as selected, rebinds the row that was selected before so its check clears, and
 * reports the name to the listener. A tap on the selected row does nothing.
 */
package com.melvolia.dialog.language;

import android.view.View;

class LanguageItemClickListener implements View.OnClickListener {
    final LanguageAdapter adapter;
    final int position;
    final LanguageAdapter.LanguageViewHolder holder;

    LanguageItemClickListener(LanguageAdapter adapter, int position, LanguageAdapter.LanguageViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (!this.adapter.items.get(this.position).equals(this.adapter.selected)) {
            this.holder.checkIcon.setVisibility(View.VISIBLE);
            this.adapter.selected = this.adapter.items.get(this.position);
            // This must use the old position, before the next line overwrites it.
            this.adapter.notifyItemChanged(this.adapter.selectedPosition);
            this.adapter.selectedPosition = this.position;
            this.adapter.listener.onLanguageSelected(this.adapter.items.get(this.adapter.selectedPosition));
        }

    }
}
