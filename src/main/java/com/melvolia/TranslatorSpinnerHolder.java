/*
 * Fills a spinner with the four translator choices and restores the saved one.
 * showTranslatorChoices installs a TranslatorSpinnerListener that shares a one-element flag array
 * with it. The listener saves each new choice under the translation key, updates the icon and
 * label, and fires the OnTranslatorSelected callback. When label is null, the spinner background
 * and label text are left alone.
 */
package com.melvolia;

import android.content.Context;
import android.widget.Spinner;
import android.widget.TextView;

import com.melvolia.spinner.item.LanguageItem;

import java.util.ArrayList;

public class TranslatorSpinnerHolder {
    Context context;
    OnTranslatorSelected callback;
    TextView label;
    boolean showLabels;
    Spinner spinner;

    public interface OnTranslatorSelected {
        void onSelected();
    }

    /**
     * callback and label may be null; the listener checks both before using them.
     */
    public TranslatorSpinnerHolder(Context ctx, Spinner spinner, TextView label, boolean showLabels, OnTranslatorSelected callback) {
        this.context = ctx;
        this.spinner = spinner;
        this.label = label;
        this.showLabels = showLabels;
        this.callback = callback;
    }

    public void showTranslatorChoices() {
        // The first selection event comes from setSelection below and is skipped
        boolean[] initialized = {false};
        ArrayList<LanguageItem> translatorItems = new ArrayList<>();
        translatorItems.add(new LanguageItem("Google Translate", R.mipmap.goo));
        translatorItems.add(new LanguageItem("MyMemory Translate", R.mipmap.memory));
        translatorItems.add(new LanguageItem("Yandex Translate", R.mipmap.yandex));
        translatorItems.add(new LanguageItem("Baidu Translate", R.mipmap.baidu));
        LanguageSpinnerAdapter adapter = new LanguageSpinnerAdapter(this.context, translatorItems, this.showLabels);
        this.spinner.setAdapter(adapter);
        this.spinner.setOnItemSelectedListener(new TranslatorSpinnerListener(this, initialized));
        // Saved index of the chosen item; it must lie between 0 and 3, since it indexes both
        // translatorItems and the spinner.
        int savedPosition = TranslateUtils.getPrefs(this.context).getInt("translation");
        if (this.label != null) {
            this.spinner.setBackground(this.context.getResources().getDrawable(translatorItems.get(savedPosition).getIcon()));
        }
        this.spinner.setSelection(savedPosition);
    }
}
