/*
 * RecyclerView adapter that lists language names and shows a check icon on the row whose name
 * equals the selected language. Each bind attaches a LanguageItemClickListener, which updates the
 * shared selected and selectedPosition fields and calls the LanguageSelectListener.
 * selectedPosition is set only when a matching row is bound, so it stays 0 until then.
 */
package com.melvolia.dialog.language;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvolia.R;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {

    ArrayList<String> items;
    LanguageSelectListener listener;
    Context context;
    String selected;
    int selectedPosition;

    public LanguageAdapter(Context context, ArrayList<String> items, String selected, LanguageSelectListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        this.selected = selected;
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {
        // Matching by name rather than by index keeps the check on the right row when
        // LanguageDialog rebuilds the adapter over a filtered list.
        if (items.get(position).equals(selected)){
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.checkIcon.setImageResource(R.mipmap.tick);
            selectedPosition = position;
        }else {
            // This clears the icon on a recycled holder that last showed the selected row.
            holder.checkIcon.setVisibility(View.GONE);
        }

        // Each bind makes a new listener that captures the position at bind time, so the list must
        // not change without a rebind.
        holder.itemView.setOnClickListener(new LanguageItemClickListener(this, position, holder));
        holder.nameText.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface LanguageSelectListener {
        void onLanguageSelected(String languageName);
    }

    @NonNull
    @Override
    public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_lv_language_target, parent, false);
        return new LanguageViewHolder(view);
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        ImageView checkIcon;

        public LanguageViewHolder(View view) {
            super(view);

            nameText = view.findViewById(R.id.custom_lv_tv_language);
            checkIcon = view.findViewById(R.id.custom_lv_img_checked);

        }
    }


}
