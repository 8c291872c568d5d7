/*
 * Keeps every link followed inside the WebView by loading it in the same view and returning true,
 * which tells the WebView the navigation is already handled.
 */
package com.melvolia.WordTranslate;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ImageWebViewClient extends WebViewClient {

    final ImageFragment fragment;

    ImageWebViewClient(ImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
