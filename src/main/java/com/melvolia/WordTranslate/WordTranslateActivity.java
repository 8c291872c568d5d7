/*
 * Hosts the word lookup pages as tabs. attachBaseContext applies the chosen interface language to
 * the context before anything inflates; onCreate starts loading the block list, builds the five
 * page fragments and adds them to the pager in the order named by the "listWebview" preference.
 * The menu's sort item opens SortWebviewDialog. Each fragment reads the word and languages from
 * TranslateUtils' pending fields when its view is created.
 */
package com.melvolia.WordTranslate;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melvolia.R;
import com.melvolia.TranslateUtils;
import com.melvolia.dialog.SortWebviewDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WordTranslateActivity extends AppCompatActivity {

    ViewPager viewPager;
    TabLayout tabLayout;
    List<Fragment> fragments;
    CambridgeFragment cambridgeFragment;
    OxfordMeanFragment oxfordFragment;
    LingeaFragment lingeaFragment;
    ImageFragment imageFragment;
    BabLaFragment babLaFragment;

    private Context applyLanguageByName(Context context, String lang) {
        // Names shorter than two characters, including an empty preference, leave the context
        // unchanged.
        if (lang.length() < 2) {
            return context;
        }
        Log.e("multi", "languageName:" + lang + "code:" + TranslateUtils.getLanguageCode(lang));
        String code = TranslateUtils.getLanguageCode(lang);
        // These two names override whatever getLanguageCode returned; "in" is the older Java
        // language code for Indonesian.
        if (lang.equals("Javanese")) {
            code = "jv";
        }
        if (lang.equals("Indonesian")) {
            code = "in";
        }
        Locale locale = new Locale(code);
        // Also sets the process-wide default locale, so locale-dependent formatting anywhere in
        // the app follows it.
        Locale.setDefault(locale);
        // From Android N a new configuration context is returned; before that, the existing
        // resources' configuration is changed in place and the same context returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context = createLocalizedContext(context, locale);
        } else {
            context = updateResourcesLocale(context, locale);
        }
        return context;
    }

    private Context updateResourcesLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so the chosen locale is in place when the layout and strings are
        // loaded.
        String languageName = TranslateUtils.getPrefs(newBase).getString("multiLanguage");
        super.attachBaseContext(applyLanguageByName(newBase, languageName));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_translate);
        setTitle(getResources().getString(R.string.word_translate));
        tabLayout = findViewById(R.id.activity_nghia_tl_sector);
        viewPager = findViewById(R.id.activity_nghia_vp_mean);
        // Started before the fragments load pages; hosts not yet read from the asset are not
        // blocked until the task finishes.
        AdBlockFilter.loadBlocklist(this);
        TranslateUtils.attachTouchHandlers(getWindow().getDecorView().getRootView(), this);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        fragments = new ArrayList<>();

        lingeaFragment = new LingeaFragment();
        oxfordFragment = new OxfordMeanFragment();
        imageFragment = new ImageFragment();
        cambridgeFragment = new CambridgeFragment();
        babLaFragment = new BabLaFragment();

        String listSort = TranslateUtils.getPrefs(this).getString("listWebview");
        // A stored order shorter than three characters, such as an empty one, is replaced by the
        // default listing all five pages.
        if (listSort.length() < 3) {
            listSort = "Bab.la, Cambridge, Lingea, Oxford, Image";
        }

        // Example: "Oxford, Image" splits into ["Oxford", "Image"], giving pages oxfordFragment
        // then imageFragment; the same array labels the tabs. Matching uses contains, so a title
        // only needs to include the page name.
        String[] titles = listSort.split(", ");
        for (int i = 0; i < titles.length; i++) {
            if (titles[i].contains("Bab.la")) {
                fragments.add(babLaFragment);
            } else if (titles[i].contains("Cambridge")) {
                fragments.add(cambridgeFragment);
            } else if (titles[i].contains("Lingea")) {
                fragments.add(lingeaFragment);
            } else if (titles[i].contains("Oxford")) {
                fragments.add(oxfordFragment);
            } else if (titles[i].contains("Image")) {
                fragments.add(imageFragment);
            }
        }
        WordPagerAdapter adapter = new WordPagerAdapter(getSupportFragmentManager(), fragments, titles);
        // A limit equal to the page count keeps every page's fragment view alive while swiping, so
        // a WebView is not destroyed and rebuilt when its tab goes offscreen.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(adapter);
        // false jumps to the first page without a scroll animation.
        viewPager.setCurrentItem(0, false);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sort_webview, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            // The toolbar's up arrow behaves like the back key.
            onBackPressed();
        } else if (item.getItemId() == R.id.mn_sort_webview) {
            new SortWebviewDialog(this).show();
        }
        return super.onOptionsItemSelected(item);
    }

    @TargetApi(Build.VERSION_CODES.N)
    private Context createLocalizedContext(Context context, Locale locale) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
