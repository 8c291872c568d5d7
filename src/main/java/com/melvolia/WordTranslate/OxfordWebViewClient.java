/*
 * Intercepts each request of the WebView it is set on, answering URLs whose host AdBlockFilter
 * lists with an empty response and passing every other request to the default handling.
 */
package com.melvolia.WordTranslate;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class OxfordWebViewClient extends WebViewClient {

    final OxfordMeanFragment fragment;
    /**
     * Holds each URL's block verdict for as long as this client lives, so a repeated URL skips the
     * host walk; concurrent because interception runs off the UI thread.
     */
    private Map<String, Boolean> requestCache = new ConcurrentHashMap<String, Boolean>();

    OxfordWebViewClient(OxfordMeanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        boolean block;
        if (!requestCache.containsKey(url)) {
            block = AdBlockFilter.shouldBlock(url);
            requestCache.put(url, block);
        } else {
            block = requestCache.get(url);
        }
        if (block) {
            return AdBlockFilter.createEmptyResponse();
        }
        return super.shouldInterceptRequest(view, url);
    }
}
