/*
 * On click, replaces the input text with the first clipboard item, starts a translation of it,
 * moves the cursor to the end and shows a short "Pasted" toast.
 */
package com.melvolia;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

class PasteClickListener implements View.OnClickListener {

    final MainActivity activity;

    PasteClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String pasteText = "";
        try {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // A missing clip or an item without text throws here; the catch keeps pasteText empty,
            // so the field is cleared and translate receives an empty string.
            pasteText = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        } catch (Exception e) {
        }
        activity.inputText.setText(pasteText);
        activity.translate(activity.inputText.getText().toString());
        activity.inputText.setSelection(activity.inputText.length());
        Toast.makeText(activity, "Pasted", Toast.LENGTH_SHORT).show();
    }
}
