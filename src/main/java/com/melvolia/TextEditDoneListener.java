package com.melvolia;

import android.view.View;

class TextEditDoneListener implements View.OnClickListener {
    final MainActivity activity;

    TextEditDoneListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Commits the edit. It copies the input into the label, shows the label, hides the field, then
     * rebuilds clickable text from source to target.
     */
    @Override
    public void onClick(View v) {
        this.activity.sourceLabel.setText(this.activity.inputText.getText().toString());
        this.activity.sourceLabel.setVisibility(View.VISIBLE);
        this.activity.inputText.setVisibility(View.GONE);
        this.activity.setClickableText(this.activity.sourceLabel, this.activity.sourceLabel.getText().toString(), this.activity.sourceLang, this.activity.targetLang);
    }
}
