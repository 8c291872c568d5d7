/*
 * Shows a dictionary entry for the pending word in a WebView whose client may retry a shortened
 * query. onCreateView finds the views, logs the pair and calls loadWord; loadWord builds the
 * dictionary URL from the pending language pair, configures the WebView and loads that URL with
 * the query appended.
 */
package com.melvolia.WordTranslate;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melvolia.R;
import com.melvolia.TranslateUtils;

public class CambridgeFragment extends Fragment {

    View rootView;
    WebView webView;
    ProgressBar progressBar;
    TextView noInternetText;

    /**
     * The query always comes from TranslateUtils.pendingWord. The pair is built from
     * pendingFromLanguage and pendingToLanguage.
     */
    public void loadWord(String word) {
        String query = TranslateUtils.pendingWord;
        String sourceLang = TranslateUtils.pendingFromLanguage;
        String targetLang = TranslateUtils.pendingToLanguage;
        String dictionary = sourceLang + "-" + targetLang;
        // Example: "English" and "Chinese Traditional" join to "English-Chinese Traditional", and
        // trimming, removing spaces and lowercasing give "english-chinesetraditional".
        dictionary = dictionary.trim().replace(" ", "").toLowerCase();
        if (TranslateUtils.isNetworkAvailable(getContext())) {
            noInternetText.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        } else {
            noInternetText.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
        // These first settings are overwritten below before loading, so the page runs with
        // JavaScript on and font size 14.
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setDefaultFontSize(15);
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1; rv:13.0) Gecko/20100101 Firefox/12");

        // A one-element array lets the client record that it already tried a shortened query; a
        // new array per load gives each load one retry.
        boolean[] redirectFlag = {false};
        String url = "https://dictionary.cambridge.org/dictionary/" + dictionary + "/";
        Log.e("mmm", url);
        // The client gets the bare dictionary URL, without the query, so it can recognise a
        // navigation that lands on it.
        webView.setWebViewClient(new CambridgeWebViewClient(this, url, query, redirectFlag));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultFontSize(14);
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1; rv:13.0) Gecko/20100101 Firefox/12");
        webView.loadUrl(url + query);
        TranslateUtils.attachProgressBar(webView, progressBar);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cambride_mean, container, false);
        webView = rootView.findViewById(R.id.fragment_cambride_mean_wv_mean);
        noInternetText = rootView.findViewById(R.id.tv_no_internet);
        progressBar = rootView.findViewById(R.id.fragment_bab_la_pb_loading);

        // These are only logged; loadWord rebuilds the pair itself.
        String sourceLang = TranslateUtils.pendingFromLanguage;
        String targetLang = TranslateUtils.pendingToLanguage;
        String dictionary = sourceLang + "-" + targetLang;
        Log.e("language", "cambride lang:" + dictionary);

        loadWord(TranslateUtils.pendingWord);
        return rootView;
    }
}
