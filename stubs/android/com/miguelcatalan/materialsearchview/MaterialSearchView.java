/*
 * Stand-in for com.miguelcatalan:materialsearchview (MaterialSearchView), which no registry serves.
 * Only the members the app calls: a search box that the toolbar's search item shows, and whose
 * text is handed to the OnQueryTextListener (submit on the keyboard's search key).
 */
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaterialSearchView extends FrameLayout {

    private final EditText searchText;
    private OnQueryTextListener listener;

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchText = new EditText(context);
        searchText.setSingleLine(true);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Only submit reaches the listener in this stub; the library also calls onQueryTextChange
        // as the text changes.
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (listener != null) {
                    listener.onQueryTextSubmit(searchText.getText().toString());
                }
                return true;
            }
        });
        addView(searchText);
    }

    /**
     * Empty in this stub; the library applies the drawable to the search field's cursor.
     */
    public void setCursorDrawable(int drawable) {
    }

    public void setVoiceSearch(boolean voiceSearch) {
    }

    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                setVisibility(VISIBLE);
                searchText.requestFocus();
                return true;
            }
        });
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.listener = listener;
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }
}
