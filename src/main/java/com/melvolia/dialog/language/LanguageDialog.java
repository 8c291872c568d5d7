/*
 * Shows a full-screen dialog for picking a language from TranslateUtils.getLanguageNames, with the
 * current language checked and a search box that narrows the list as the user types. showDialog
 * builds the dialog, the adapter and the listeners. SearchTextWatcher then calls filterLanguages
 * on every change, and each call builds a new LanguageAdapter over the matching names. Every
 * adapter gets the listener passed to the constructor, so a selection reaches the caller whether
 * or not the list is filtered. showDialog must run before filtering, which uses recyclerView.
 */
package com.melvolia.dialog.language;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvolia.R;
import com.melvolia.TranslateUtils;

import java.util.ArrayList;

public class LanguageDialog {
    EditText searchEdit;
    LanguageAdapter adapter;
    RecyclerView recyclerView;
    Context context;
    /**
     * The full list used for filtering; each filter builds a separate list, so this one is never
     * narrowed.
     */
    ArrayList<String> languages;
    /**
     * Each adapter is created with this name checked, and it is not updated when the user picks
     * another language, so a list rebuilt by filtering checks this original name.
     */
    String currentLanguage;
    LanguageAdapter.LanguageSelectListener listener;

    public LanguageDialog(Context context, String currentLanguage, LanguageAdapter.LanguageSelectListener listener) {
        this.context = context;
        this.currentLanguage = currentLanguage;
        this.listener = listener;
    }

    public void showDialog() {

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_select_language_text_translate);
        dialog.setCancelable(true);

        recyclerView = dialog.findViewById(R.id.dialog_language_source_lv_choose);
        TextView closeText = dialog.findViewById(R.id.tv_close_dialog_source);
        searchEdit = dialog.findViewById(R.id.edt_search);

        closeText.setOnClickListener(new DialogCloseClickListener(this, dialog));

        languages = TranslateUtils.getLanguageNames();

        adapter = new LanguageAdapter(context, languages, currentLanguage, listener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        recyclerView.setNestedScrollingEnabled(false);

        // search
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        LinearLayout close = dialog.findViewById(R.id.language_source_ll_close);
        close.setOnClickListener(new LanguageLayoutClickListener(this, close));

        TextView titleView = dialog.findViewById(R.id.tv_title);
        titleView.setOnClickListener(new LanguageTitleClickListener(this, titleView));

        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent_black_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Keeps names whose first textLength characters, lowercased, contain the lowercased query;
     * since that prefix is as long as the query, this is a case-insensitive starts-with test. For
     * example, "ger" keeps "German" because "german".substring(0, 3) is "ger", while "man" does
     * not keep it. An empty query keeps every name.
     */
    void filterLanguages(String newText) {
        ArrayList<String> filteredValues = new ArrayList<String>();
        int textLength = newText.length();

        // Reloads the names when showDialog has not filled the list or it came back empty.
        if (languages == null || languages.size() == 0)
            languages = TranslateUtils.getLanguageNames();

        for (int i = 0; i < languages.size(); i++) {
            // Names shorter than the query are skipped, which also keeps substring below within
            // the string.
            if (languages.get(i).length() >= textLength) {
                if (languages.get(i).toLowerCase().substring(0, textLength).contains(newText.toLowerCase())) {
                    filteredValues.add(languages.get(i));
                }
            }
        }
        showLanguages(filteredValues);
    }

    /**
     * Builds a new adapter and layout manager each time instead of updating the items, so the new
     * adapter's selectedPosition starts again at 0.
     */
    private void showLanguages(ArrayList<String> languages) {
        adapter = new LanguageAdapter(context, languages, currentLanguage, listener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        recyclerView.setNestedScrollingEnabled(false);
    }
}
