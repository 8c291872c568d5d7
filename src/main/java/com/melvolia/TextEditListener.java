/*
 * Sets the result view to its own text as a plain String, then rebuilds clickable text on it with
 * the pair reversed, from target to source.
 */
package com.melvolia;

import android.view.View;

class TextEditListener implements View.OnClickListener {
    final MainActivity activity;

    TextEditListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.resultText.setText(this.activity.resultText.getText().toString());
        this.activity.setClickableText(this.activity.resultText, this.activity.resultText.getText().toString(), this.activity.targetLang, this.activity.sourceLang);
    }
}
