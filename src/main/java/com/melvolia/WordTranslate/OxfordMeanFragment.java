/*
 * Shows an Oxford Learner's Dictionaries page for a word in a WebView, and swaps in a no-internet
 * text when the network check fails. onCreateView inflates the layout, looks up the views and sets
 * the base address, then loads TranslateUtils.pendingWord straight away. loadWord is public and
 * can load another word later, but only after onCreateView has run, since it uses those fields
 * directly.
 */
package com.melvolia.WordTranslate;

import android.os.Bundle;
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

public class OxfordMeanFragment extends Fragment {
    ProgressBar loadingBar;
    View rootView;
    WebView webView;
    String baseUrl;
    TextView noInternetText;

    public void loadWord(String word){

        // Only the visibility changes here; the page is still requested below when offline.
        if(TranslateUtils.isNetworkAvailable(getContext())){
            noInternetText.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }else {
            noInternetText.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }

        // Spaces become hyphens to form the last path segment, so "look up" loads baseUrl +
        // "look-up".
        word = word.replace(" ", "-");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultFontSize(15);
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1; rv:13.0) Gecko/20100101 Firefox/12");
        webView.setWebViewClient(new OxfordWebViewClient(this));
        webView.loadUrl(baseUrl + word);

        TranslateUtils.attachProgressBar(webView,loadingBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_oxford_mean, container, false);
        webView = rootView.findViewById(R.id.fragment_online_mean_wv_mean);
        noInternetText = rootView.findViewById(R.id.tv_no_internet);
        loadingBar = rootView.findViewById(R.id.fragment_bab_la_pb_loading);

        // This must be set before the loadWord call below, which appends the word to it.
        baseUrl = "https://www.oxfordlearnersdictionaries.com/definition/english/";
        loadWord(TranslateUtils.pendingWord);
        return rootView;
    }
}
