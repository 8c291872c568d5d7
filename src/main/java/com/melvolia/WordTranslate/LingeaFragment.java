/*
 * Shows a word's entry from an online dictionary in a WebView. onCreateView finds the views,
 * derives a dictionary pair from the pending languages, sets baseUrl and then calls loadWord with
 * the pending word; loadWord toggles the offline notice, configures the WebView with
 * LingeaWebViewClient for request blocking and loads baseUrl plus the word. The views and baseUrl
 * must exist before loadWord runs.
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

public class LingeaFragment extends Fragment {
    WebView webView;
    View rootView;
    ProgressBar progressBar;
    String baseUrl;
    TextView noInternetText;

    public void loadWord(String word) {
        if (TranslateUtils.isNetworkAvailable(getContext())) {
            noInternetText.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        } else {
            noInternetText.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
        webView.getSettings().setJavaScriptEnabled(false);

        webView.getSettings().setDefaultFontSize(15);
        // A desktop Firefox user-agent string is sent instead of the WebView's default.
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1; rv:13.0) Gecko/20100101 Firefox/12");
        webView.setWebViewClient(new LingeaWebViewClient(this));
        webView.loadUrl(baseUrl + word);
        TranslateUtils.attachProgressBar(webView, progressBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_lingea_mean, container, false);
        webView = rootView.findViewById(R.id.fragment_online_mean_wv_mean);
        noInternetText = rootView.findViewById(R.id.tv_no_internet);
        progressBar = rootView.findViewById(R.id.fragment_bab_la_pb_loading);

        // The pair is built from pendingFromLanguage and pendingToLanguage, with any Chinese variant
        // collapsed to "Chinese".
        String sourceLang = TranslateUtils.pendingFromLanguage;
        String targetLang = TranslateUtils.pendingToLanguage;
        if (sourceLang.contains("Chinese")) {
            sourceLang = "Chinese";
        }
        if (targetLang.contains("Chinese")) {
            targetLang = "Chinese";
        }

        String dictionary = sourceLang + "-" + targetLang;
        // Only these two exact pairs are reversed, "English-Korean" to "Korean-English" and
        // "English-Arabic" to "Arabic-English"; every other pair is used as built.
        if (dictionary.equals("English-Korean")) {
            dictionary = "Korean-English";
        }
        if (dictionary.equals("English-Arabic")) {
            dictionary = "Arabic-English";
        }
        // Unlike the other dictionary pages, the pair keeps its case here, so "English-Chinese"
        // goes into the path as written.
        baseUrl = "https://www.dict.com/" + dictionary + "/";
        Log.e("language", "lingea lang:" + dictionary);

        loadWord(TranslateUtils.pendingWord);
        return rootView;
    }
}
