/*
 * Reacts to translator spinner selections for a TranslatorSpinnerHolder; it skips the first event,
 * then saves, shows and acts on each new choice.
 */
package com.melvolia;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.melvolia.spinner.item.LanguageItem;

class TranslatorSpinnerListener implements AdapterView.OnItemSelectedListener {
    final boolean[] initialized;
    final TranslatorSpinnerHolder owner;

    TranslatorSpinnerListener(TranslatorSpinnerHolder owner, boolean[] initialized) {
        this.owner = owner;
        this.initialized = initialized;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The flag is set true after every event, so only the first one is skipped.
        if (this.initialized[0]) {
            LanguageItem translator = (LanguageItem) parent.getItemAtPosition(position);
            TranslateUtils.getPrefs(this.owner.context).putInt("translation", position);
            if (this.owner.label != null) {
                this.owner.spinner.setBackground(this.owner.context.getResources().getDrawable(translator.getIcon()));
                this.owner.label.setText("Translating...");
            }
            // Index 1, MyMemory Translate in the holder's list, waits 1000 ms through a Handler on
            // the calling thread's Looper before the callback runs; other indexes call it at once.
            if (position == 1) {
                new Handler().postDelayed(new DelayedSpinnerCallback(this), 1000);
            } else if (this.owner.callback != null) {
                this.owner.callback.onSelected();
            }
        }
        this.initialized[0] = true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
