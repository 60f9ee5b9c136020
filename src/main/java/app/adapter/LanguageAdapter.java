/*
 * Shows each Language's name in a list_item_language row and colours it from the item's selected
 * flag, so the screen marks a choice by flipping flags and rebinding. The listener is fixed at
 * construction and receives the Language object itself, not its position.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import drarolin.sloat.watchvideo.statusvideo.FullScreen_Ji.model_class.Language;
import drarolin.sloat.watchvideo.statusvideo.R;

/**
 * One row per language; the selected one is shown in the accent colour. A tap is passed to the
 * listener.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageHolder> {

    private List<Language> languages;
    private OnLanguageClickListener listener;

    public interface OnLanguageClickListener {
        void onLanguageClick(Language language);
    }

    public LanguageAdapter(List<Language> languages, OnLanguageClickListener listener) {
        this.languages = languages;
        this.listener = listener;
    }

    @Override
    public LanguageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanguageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(LanguageHolder holder, int position) {
        final Language language = languages.get(position);
        holder.nameText.setText(language.getLanguage());
        // The colour is set in both cases on every bind, so a recycled row never keeps the accent
        // colour of a language that was selected before.
        holder.nameText.setTextColor(holder.itemView.getResources().getColor(language.isSelected() ? R.color.colorAccent : R.color.black));
        // The handler captures the Language from this bind, so a tap reports the item the row
        // showed when it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLanguageClick(language);
            }
        });
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    /**
     * Static because it needs nothing from the adapter, only the title view.
     */
    static class LanguageHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        LanguageHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.txtTitle);
        }
    }
}
