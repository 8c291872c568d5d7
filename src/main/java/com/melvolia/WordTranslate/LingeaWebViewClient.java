/*
 * Intercepts each request of the WebView it is set on and answers URLs whose host AdBlockFilter
 * lists with an empty response; all other requests go through the default handling.
 */
package com.melvolia.WordTranslate;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class LingeaWebViewClient extends WebViewClient {

    final LingeaFragment fragment;
    /**
     * Caches each URL's verdict for this client's lifetime so repeated requests skip the host
     * walk; concurrent because interception runs off the UI thread.
     */
    private Map<String, Boolean> requestCache = new ConcurrentHashMap<String, Boolean>();

    LingeaWebViewClient(LingeaFragment fragment) {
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
        return block ? AdBlockFilter.createEmptyResponse() : super.shouldInterceptRequest(view, url);
    }
}
