package com.melvolia.WordTranslate;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Retries a plural-looking word as its singular when navigation lands on the bare dictionary URL,
 * that is, without the word.
 */
class CambridgeWebViewClient extends WebViewClient {

    final CambridgeFragment fragment;
    final String url;
    final String query;
    final boolean[] redirectFlag;

    CambridgeWebViewClient(CambridgeFragment fragment, String url, String query, boolean[] redirectFlag) {
        this.fragment = fragment;
        this.url = url;
        this.query = query;
        this.redirectFlag = redirectFlag;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String requestedUrl) {
        // Any other navigation is loaded in this same view, and true stops the WebView loading it
        // a second time.
        if (!requestedUrl.equals(url)) {
            view.loadUrl(requestedUrl);
            return true;
        } else {
            // For endings "oes", "ses", "xes", "ches" and "shes" within the last four characters,
            // two letters are dropped. "boxes" becomes "box" and "churches" becomes "church".
            if(query.length() > 3 && !redirectFlag[0] && ( query.substring(query.length() - 4).contains("oes") || query.substring(query.length() - 4).contains("ses") || query.substring(query.length() - 4).contains("xes") || query.substring(query.length() - 4).contains("ches") || query.substring(query.length() - 4).contains("shes"))) {
                String q = query.substring(0,query.length()-2);
                view.loadUrl(url + q);
                Log.e("mmm","url:" + requestedUrl);
                // redirectFlag is a one-element array shared with the fragment. Once set, it skips
                // both retries, so the bare page loads if the singular lands there too.
                redirectFlag[0] = true;
                return true;
            }
            // Otherwise a trailing "s" or "S" is dropped, so "cats" becomes "cat". The word needs
            // at least two characters.
            if (query.length() > 1 && !redirectFlag[0] && query.substring(query.length()-1).equalsIgnoreCase("s")){
                String q = query.substring(0,query.length()-1);
                view.loadUrl(url + q);
                redirectFlag[0] = true;
                return true;
            }
        }
        Log.e("mmm","url:" + requestedUrl);
        return false;
    }
}
