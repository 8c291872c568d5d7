/*
 * Puts the cursor after the last character of the main activity's input text each time it runs;
 * empty text gives position 0.
 */
package com.melvolia;

class CursorToEndRunnable implements Runnable {

    final MainActivity activity;

    CursorToEndRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.inputText.setSelection(activity.inputText.getText().length());
    }
}
