/*
 * Builds and shows a full-screen dialog where the user reorders the page names saved under the
 * "listWebview" preference. show reads the saved order, falls back to a fixed default when it is
 * too short, splits it into pageNames and binds that list to a SortWebviewAdapter. The listener
 * classes keep a reference to this object and read its package-private dialog, context, pageNames
 * and adapter fields, so show must set those before any tap arrives.
 */
package com.melvolia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvolia.R;
import com.melvolia.TranslateUtils;

import java.util.ArrayList;
import java.util.List;

public class SortWebviewDialog {
    SortWebviewAdapter adapter;
    RecyclerView recyclerView;
    Dialog dialog;
    /**
     * show appends to this list without clearing it, so a second show on the same object lists
     * every name twice.
     */
    List<String> pageNames = new ArrayList<>();
    Context context;
    String pageOrder;

    public SortWebviewDialog(Context context) {
        this.context = context;

    }

    public void show(){

        pageOrder = TranslateUtils.getPrefs(context).getString("listWebview");

        // A saved value shorter than three characters counts as no order, and the default five
        // names are used instead.
        if (pageOrder.length() < 3) {
            pageOrder = "Bab.la, Cambridge, Lingea, Oxford, Image";
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sort_webview);
        dialog.setCancelable(true);

        recyclerView = dialog.findViewById(R.id.dialog_language_source_lv_choose);
        TextView closeText = dialog.findViewById(R.id.tv_close_dialog_source);
        closeText.setOnClickListener(new DismissClickListener(this));

        // Splitting on ", " undoes the join in SortMoveListener; the trailing separator of "A, B,
        // " gives no empty last entry, because String.split drops trailing empty strings.
        String[] savedNames = pageOrder.split(", ");
        for (int i = 0; i < savedNames.length; ++i) {
            pageNames.add(savedNames[i]);
        }

        // The adapter holds the same pageNames, so swaps made by SortMoveListener show up once
        // the adapter is notified.
        adapter = new SortWebviewAdapter(context, pageNames, new SortMoveListener(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        recyclerView.setNestedScrollingEnabled(false);

        LinearLayout close = dialog.findViewById(R.id.language_source_ll_close);
        close.setOnClickListener(new SortLayoutClickListener(this, close));

        TextView titleView = dialog.findViewById(R.id.tv_title);
        titleView.setOnClickListener(new SortTitleClickListener(this, titleView));

        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent_black_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

}
