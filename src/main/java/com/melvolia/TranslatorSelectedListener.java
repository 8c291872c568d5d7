/*
 * Translator-change callback that retranslates the input text after joinWrappedLines merges its
 * wrapped lines according to the cbOneLine preference.
 */
package com.melvolia;

class TranslatorSelectedListener implements TranslatorSpinnerHolder.OnTranslatorSelected {
    final MainActivity activity;

    TranslatorSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected() {
        this.activity.translate(TranslateUtils.joinWrappedLines(this.activity, this.activity.inputText.getText().toString()));
    }
}
