/*
 * Decides which WebView requests to answer with an empty body, by host name. A background task
 * fills a shared set from a bundled asset, one host per line; the WebView clients call shouldBlock
 * for each request URL and return createEmptyResponse when it is true. Requests checked before the
 * task finishes see a partly filled or empty set.
 */
package com.melvolia.WordTranslate;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import androidx.annotation.WorkerThread;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import okhttp3.HttpUrl;

import okio.BufferedSource;
import okio.Okio;

public class AdBlockFilter {



    /**
     * Synchronized because the background task writes it while WebView request callbacks read it
     * from other threads.
     */
    private static final Set<String> blockedHosts = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Returns at once; the set fills later through ReadBlocklistTask, and repeated calls only
     * re-add lines the set already holds.
     */
    static void loadBlocklist(Context context) {
        new ReadBlocklistTask(context).execute();
    }

    @WorkerThread
    static void readBlocklist(Context context) throws IOException {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = assetManager.open("pgl.yoyo.org.txt");
        BufferedSource bufferedSource = Okio.buffer(Okio.source(inputStream));

        String line;
        while ((line = bufferedSource.readUtf8Line()) != null) {
            // Lines are stored verbatim, with no trimming, so each must be an exact host name to
            // match.
            blockedHosts.add(line);
        }

        bufferedSource.close();
        inputStream.close();
    }

    public static boolean shouldBlock(String url) {
        String host = "";
        // An unparseable URL leaves host empty, which isBlockedHost treats as not blocked.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl != null) {
            host = httpUrl.host();
        }
        return isBlockedHost(host);
    }

    private static boolean isBlockedHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }

        int dotIndex = host.indexOf(".");
        if (dotIndex < 0) {
            return false;
        }

        // Tests the host, then each parent after dropping the leftmost label: "a.b.example.com"
        // checks "a.b.example.com", "b.example.com", "example.com", then stops at "com", which has
        // no dot, so a single-label name is never looked up.
        return blockedHosts.contains(host) || isBlockedHost(host.substring(dotIndex + 1));
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static WebResourceResponse createEmptyResponse() {
        return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream("".getBytes()));
    }
}
