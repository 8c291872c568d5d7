/*
 * Opens WordTranslateActivity for a word and language pair put in TranslateUtils' static pending
 * fields before each test, idles the main looper, and checks the dictionary tabs it builds. The
 * checks cover the URL each fragment's WebView loads, ad blocking in the WebViewClients,
 * Cambridge's plural retry, the offline notice, and the sort dialog whose order is stored in the
 * listWebview preference and read by the next activity. Loads are checked through Robolectric's
 * WebView shadow, which records the last URL instead of fetching it.
 */
package com.melvolia.WordTranslate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.melvolia.R;
import com.melvolia.TestApp;
import com.melvolia.TranslateUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WordLookupTest {
    @Rule
    public final TestApp app = new TestApp();

    @Before
    public void setUp() {
        // Set before each test because the fields are static and TestApp.before does not reset
        // them, while some tests change pendingWord.
        TranslateUtils.pendingWord = "hello";
        TranslateUtils.pendingFromLanguage = "English";
        TranslateUtils.pendingToLanguage = "French";
    }

    private WordTranslateActivity open() {
        WordTranslateActivity activity = Robolectric.buildActivity(WordTranslateActivity.class).setup().get();
        // Runs work posted during setup, so every fragment has asked its WebView to load before
        // the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String tabs(WordTranslateActivity activity) {
        TabLayout tabLayout = activity.findViewById(R.id.activity_nghia_tl_sector);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            titles.append(i == 0 ? "" : ", ").append(tabLayout.getTabAt(i).getText());
        }
        return titles.toString();
    }

    private static String loaded(WebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void opensOneTabPerDictionaryLoadingTheWordAndPair() {
        WordTranslateActivity activity = open();
        assertEquals("Bab.la, Cambridge, Lingea, Oxford, Image", tabs(activity));
        assertEquals("https://en.bab.la/dictionary/english-french/hello", loaded(activity.babLaFragment.webView));
        assertEquals("https://dictionary.cambridge.org/dictionary/english-french/hello", loaded(activity.cambridgeFragment.webView));
        assertEquals("https://www.dict.com/English-French/hello", loaded(activity.lingeaFragment.webView));
        assertEquals("https://www.oxfordlearnersdictionaries.com/definition/english/hello", loaded(activity.oxfordFragment.webView));
        assertEquals("https://www.google.com/search?tbm=isch&q=hello", loaded(activity.imageFragment.webView));
        // With Robolectric's default network the notice stays hidden, unlike in
        // showsANoticeWhenOffline.
        assertEquals(View.GONE, activity.babLaFragment.noInternetText.getVisibility());
    }

    @Test
    public void blocksListedAdHostsAndTheirSubdomainsOnly() throws Exception {
        WordTranslateActivity activity = open();
        // The block list becomes ready asynchronously, so the test waits until a listed host is
        // blocked before checking the clients.
        TestApp.await(() -> AdBlockFilter.shouldBlock("https://doubleclick.net/"));
        for (WebView webView : new WebView[]{activity.babLaFragment.webView, activity.lingeaFragment.webView, activity.oxfordFragment.webView}) {
            WebViewClient client = shadowOf(webView).getWebViewClient();
            // A subdomain of a listed host gets a non-null response in place of the real one,
            // while an unlisted host gets null, which lets the WebView load it normally.
            assertNotNull(client.shouldInterceptRequest(webView, "https://ad.doubleclick.net/banner.js"));
            assertNull(client.shouldInterceptRequest(webView, "https://en.bab.la/style.css"));
        }
    }

    @Test
    public void cambridgeRetriesAPluralAsItsSingularOnce() {
        TranslateUtils.pendingWord = "boxes";
        CambridgeFragment cambridge = open().cambridgeFragment;
        String bare = "https://dictionary.cambridge.org/dictionary/english-french/";
        WebViewClient client = shadowOf(cambridge.webView).getWebViewClient();
        // The bare pair URL, as if the lookup of "boxes" had landed there, is cancelled and the
        // singular "box" loaded instead; a second bare URL returns false because the retry happens
        // only once.
        assertTrue(client.shouldOverrideUrlLoading(cambridge.webView, bare));
        assertEquals(bare + "box", loaded(cambridge.webView));
        assertFalse(client.shouldOverrideUrlLoading(cambridge.webView, bare));

        TranslateUtils.pendingWord = "cats";
        // After loadWord with a new word the retry is available again, so "cats" falls back to
        // "cat".
        cambridge.loadWord("cats");
        client = shadowOf(cambridge.webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(cambridge.webView, bare));
        assertEquals(bare + "cat", loaded(cambridge.webView));
        // A URL with a fragment is also overridden and loaded exactly as given.
        assertTrue(client.shouldOverrideUrlLoading(cambridge.webView, bare + "cat#top"));
        assertEquals(bare + "cat#top", loaded(cambridge.webView));
    }

    @Test
    public void showsANoticeWhenOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so the Oxford fragment hides its
        // WebView and shows the notice.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        WordTranslateActivity activity = open();
        assertEquals(View.VISIBLE, activity.oxfordFragment.noInternetText.getVisibility());
        assertEquals(View.GONE, activity.oxfordFragment.webView.getVisibility());
    }

    @Test
    public void sortDialogMovesATappedRowUpForTheNextLookup() {
        WordTranslateActivity activity = open();
        shadowOf(activity).clickMenuItem(R.id.mn_sort_webview);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.dialog_language_source_lv_choose);
        // The RecyclerView creates rows only after it has a size, so the list is laid out before
        // rows are tapped.
        TestApp.layOut(list);
        // Tapping the first row stores nothing, so the preference is still empty.
        list.getChildAt(0).performClick();
        assertEquals("", TranslateUtils.getPrefs(activity).getString("listWebview"));
        // Tapping the third row, Lingea, moves it up one place past Cambridge; the order is saved
        // as tab names, each followed by ", ".
        list.getChildAt(2).performClick();
        assertEquals("Bab.la, Lingea, Cambridge, Oxford, Image, ", TranslateUtils.getPrefs(activity).getString("listWebview"));

        // A new activity reads the stored order both for its tab titles and for the fragment the
        // pager adapter puts at each position.
        WordTranslateActivity next = open();
        assertEquals("Bab.la, Lingea, Cambridge, Oxford, Image", tabs(next));
        assertEquals(next.lingeaFragment, ((WordPagerAdapter) next.viewPager.getAdapter()).getItem(1));
    }
}
