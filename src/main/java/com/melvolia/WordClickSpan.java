package com.melvolia;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.melvolia.WordTranslate.WordTranslateActivity;

/**
 * One word of a clickable text: a tap looks the word up in WordTranslateActivity, from fromLang
 * to toLang.
 */
class WordClickSpan extends ClickableSpan {
    final MainActivity activity;
    final String word;
    final String fromLang;
    final String toLang;

    WordClickSpan(MainActivity activity, String word, String fromLang, String toLang) {
        this.activity = activity;
        this.word = word;
        this.fromLang = fromLang;
        this.toLang = toLang;
    }

    @Override
    public void onClick(View widget) {
        TranslateUtils.pendingWord = word;
        TranslateUtils.pendingFromLanguage = fromLang;
        TranslateUtils.pendingToLanguage = toLang;
        activity.startActivity(new Intent(activity, WordTranslateActivity.class));
    }
}
