/*
 * Shows a word's entry from an online dictionary in a WebView. onCreateView finds the views,
 * builds baseUrl from the pending language pair, then calls loadWord with
 * TranslateUtils.pendingWord; loadWord toggles the offline notice, configures the WebView with a
 * request-blocking client and loads baseUrl plus the word. loadWord needs the views and baseUrl
 * from onCreateView, so it must not run before it.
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

public class BabLaFragment extends Fragment {
    View rootView;
    WebView webView;
    ProgressBar progressBar;
    String baseUrl;
    TextView noInternetText;

    public void loadWord(String word) {
        if (TranslateUtils.isNetworkAvailable(getContext())) {
            noInternetText.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        } else {
            // Offline, the notice replaces the WebView, but the page load below is still issued.
            noInternetText.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setDefaultFontSize(15);
        // Requests carry a desktop Firefox user-agent string, so the site sees a desktop browser
        // rather than the WebView's default agent.
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1; rv:13.0) Gecko/20100101 Firefox/12");
        // A new client, with an empty request cache, is set on every load.
        webView.setWebViewClient(new BabLaWebViewClient(this));
        webView.loadUrl(baseUrl + word);
        TranslateUtils.attachProgressBar(webView, progressBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bab_la_mean, container, false);
        webView = rootView.findViewById(R.id.fragment_bab_la_wv_mean);
        noInternetText = rootView.findViewById(R.id.tv_no_internet);
        progressBar = rootView.findViewById(R.id.fragment_bab_la_pb_loading);
        // The pair is built from pendingFromLanguage and pendingToLanguage. The word itself is
        // pendingWord.
        String sourceLang = TranslateUtils.pendingFromLanguage;
        String targetLang = TranslateUtils.pendingToLanguage;
        if (sourceLang.contains("Chinese")) {
            sourceLang = "Chinese";
        }
        if (targetLang.contains("Chinese")) {
            targetLang = "Chinese";
        }
        // Example: "English" and "Chinese Traditional" become "English-Chinese" here and
        // "english-chinese" after lowercasing; loadWord appends the word after the trailing slash.
        String dictionary = sourceLang + "-" + targetLang;
        dictionary = dictionary.toLowerCase();
        baseUrl = "https://en.bab.la/dictionary/" + dictionary + "/";
        Log.e("language", "lingea lang:" + dictionary);

        loadWord(TranslateUtils.pendingWord);
        return rootView;
    }
}
