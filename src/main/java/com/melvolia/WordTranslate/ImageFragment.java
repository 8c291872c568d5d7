/*
 * Shows an image search results page for the pending word in a WebView. onCreateView finds the
 * views, sets the search baseUrl and calls loadWord, which toggles the offline notice, enables
 * JavaScript, installs ImageWebViewClient and loads baseUrl with the word appended as given,
 * without URL encoding.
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

public class ImageFragment extends Fragment {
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
            noInternetText.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }
        // Unlike the dictionary pages, this one runs with JavaScript and keeps the default font
        // size and user agent.
        webView.getSettings().setJavaScriptEnabled(true);
        // This client does no request blocking, so every resource of the results page loads.
        webView.setWebViewClient(new ImageWebViewClient(this));

        webView.loadUrl(baseUrl + word);
        TranslateUtils.attachProgressBar(webView, progressBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_image_mean, container, false);
        webView = rootView.findViewById(R.id.fragment_online_mean_wv_mean);
        noInternetText = rootView.findViewById(R.id.tv_no_internet);
        progressBar = rootView.findViewById(R.id.fragment_bab_la_pb_loading);

        baseUrl = "https://www.google.com/" + "search?tbm=isch&q=";
        loadWord(TranslateUtils.pendingWord);
        return rootView;
    }
}
