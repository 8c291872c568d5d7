/*
 * RecyclerView adapter that lists page names and reports each tapped row to an OnItemClickListener
 * with the row's text and position. Each row shows the name and the moveUpIcon image, which is
 * hidden on the first row only, matching SortMoveListener, which ignores position 0. The list is
 * held by reference, so callers that change it in place, or pass a new one through setItems, must
 * call notifyDataSetChanged to redraw.
 */
package com.melvolia.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvolia.R;

import java.util.List;

public class SortWebviewAdapter extends RecyclerView.Adapter<SortWebviewAdapter.SortViewHolder> {

    private Context context;
    private List<String> items;
    private OnItemClickListener listener;

    public SortWebviewAdapter(Context context, List<String> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SortViewHolder holder, int position) {
        holder.nameText.setText(String.valueOf(items.get(position)));

        if (position == 0) {
            // INVISIBLE keeps the icon's space in the row layout, unlike GONE.
            holder.moveUpIcon.setVisibility(View.INVISIBLE);
        }else {
            // Holders are recycled, so without this branch a holder last bound to row 0 would keep
            // its icon hidden on another row.
            holder.moveUpIcon.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public SortViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_webview, parent, false);
        return new SortViewHolder(view);
    }

    public interface OnItemClickListener {
        void onItemClick(String clickedText, int position);
    }

    public class SortViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView moveUpIcon;
        private LinearLayout rootLayout;

        private SortViewHolder(View view) {
            super(view);

            rootLayout = view.findViewById(R.id.item_sort_webview_ll_root);
            nameText = view.findViewById(R.id.item_sort_webview_tv_name);
            moveUpIcon = view.findViewById(R.id.item_sort_webview_iv_move_up);

            rootLayout.setOnClickListener(view1 -> {
                // The position is read at tap time, so a row that has moved reports where it is
                // now, not where it was first bound.
                String text = items.get(getAdapterPosition());
                if (null != listener) {
                    listener.onItemClick(text, getAdapterPosition());
                }
            });

        }
    }

    /**
     * Only the reference changes; the caller must notify the adapter afterwards, as
     * SortMoveListener does.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }

}
