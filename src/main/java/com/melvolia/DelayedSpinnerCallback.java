/*
 * Runnable that TranslatorSpinnerListener posts with a delay; when it runs it calls the holder's
 * translator callback, checking for null only at that moment.
 */
package com.melvolia;

class DelayedSpinnerCallback implements Runnable {
    final TranslatorSpinnerListener owner;

    DelayedSpinnerCallback(TranslatorSpinnerListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        TranslatorSpinnerHolder.OnTranslatorSelected onTranslatorSelected = this.owner.owner.callback;
        if (onTranslatorSelected != null) {
            onTranslatorSelected.onSelected();
        }
    }
}
