/*
 * Runs a translation of the input text when the keyboard's search action fires, then hides the
 * keyboard.
 */
package com.melvolia;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final MainActivity activity;

    SearchEditorActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_SEARCH is handled; true marks the action consumed, while false for any
        // other action leaves it to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.translate(activity.inputText.getText().toString());
            TranslateUtils.hideKeyboard(v, activity);
            return true;
        }
        return false;
    }
}
