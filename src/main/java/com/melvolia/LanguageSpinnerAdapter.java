/*
 * Adapts a list of LanguageItem entries to a spinner built on the platform's simple drop-down row,
 * which is a single TextView. The closed view and each drop-down row both pass through bind, which
 * sets the text and puts the item's icon at the start. Only the closed view honours showLabels.
 */
package com.melvolia;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melvolia.spinner.item.LanguageItem;

import java.util.List;

/**
 * Shows each item's icon, and its name too when showLabels is set. The drop-down always names
 * the items.
 */
class LanguageSpinnerAdapter extends ArrayAdapter<LanguageItem> {
    final boolean showLabels;

    LanguageSpinnerAdapter(Context context, List<LanguageItem> items, boolean showLabels) {
        // The stock drop-down layout inflates a plain TextView row, which is why both views below
        // can be cast to TextView before bind.
        super(context, android.R.layout.simple_spinner_dropdown_item, items);
        this.showLabels = showLabels;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind((TextView) super.getView(position, convertView, parent), position, showLabels);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind((TextView) super.getDropDownView(position, convertView, parent), position, true);
    }

    /**
     * When named is false the text is set empty, so only the icon shows. The icon goes in the
     * start slot, and the zeros leave the other three sides without a drawable.
     */
    private TextView bind(TextView view, int position, boolean named) {
        LanguageItem item = getItem(position);
        view.setText(named ? item.getName() : "");
        view.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
        return view;
    }
}
