/*
 * Clears the main screen for a new entry: the input text and source label are emptied, the result
 * container, meanings list and label are hidden, and the input field is shown, focused and given
 * the soft keyboard.
 */
package com.melvolia;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ClearClickListener implements View.OnClickListener {

    final MainActivity activity;

    ClearClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.inputText.setText("");
        activity.resultContainer.setVisibility(View.GONE);
        activity.meaningsRecycler.setVisibility(View.GONE);
        activity.sourceLabel.setText("");
        activity.sourceLabel.setVisibility(View.GONE);
        activity.inputText.setVisibility(View.VISIBLE);
        activity.inputText.requestFocus();
        activity.inputText.setFocusableInTouchMode(true);
        InputMethodManager mgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks the input method to open even though focus was set from code rather
        // than by a touch.
        mgr.showSoftInput(activity.inputText, InputMethodManager.SHOW_FORCED);
    }
}
