package com.melvolia;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/**
 * Makes the banner visible once onAdLoaded() is called. This listener never hides it again.
 */
class AdLoadedListener extends AdListener {

    final MainActivity activity;
    final AdView adView;

    AdLoadedListener(MainActivity activity, AdView adView) {
        this.activity = activity;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        // The base handling runs before the view is shown.
        super.onAdLoaded();
        adView.setVisibility(View.VISIBLE);
    }
}
