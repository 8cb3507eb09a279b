// Stand-in for MaterialSearchBar (com.github.mancj, not served here): a text field whose keyboard
// search action confirms the search, a row of last suggestions that fill the field when tapped,
// and a menu button that shows the bar's PopupMenu.
package com.mancj.materialsearchbar;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class MaterialSearchBar extends LinearLayout {
    private final EditText searchEdit;
    private final LinearLayout suggestions;
    private PopupMenu menu;
    private OnSearchActionListener listener;

    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        searchEdit = new EditText(context);
        searchEdit.setId(android.R.id.edit);
        searchEdit.setSingleLine();
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (listener != null) {
                    listener.onSearchConfirmed(searchEdit.getText());
                }
                return true;
            }
        });
        addView(searchEdit);
        suggestions = new LinearLayout(context);
        suggestions.setOrientation(VERTICAL);
        addView(suggestions);
    }

    public void setOnSearchActionListener(OnSearchActionListener listener) {
        this.listener = listener;
    }

    public void setHint(CharSequence hint) {
        searchEdit.setHint(hint);
    }

    /**
     * Empty here, whereas the library turns the search button into a voice button that reports
     * through onButtonClicked.
     */
    public void setSpeechMode(boolean speechMode) {
    }

    public void setCardViewElevation(int elevation) {
        setElevation(elevation);
    }

    public void setLastSuggestions(List<String> lastSuggestions) {
        suggestions.removeAllViews();
        for (final String suggestion : lastSuggestions) {
            TextView item = new TextView(getContext());
            item.setText(suggestion);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchEdit.setText(suggestion);
                }
            });
            suggestions.addView(item);
        }
    }

    public void inflateMenu(int menuResource) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(android.R.drawable.ic_menu_more);
        addView(button, 0);
        menu = new PopupMenu(getContext(), button);
        menu.getMenuInflater().inflate(menuResource, menu.getMenu());
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                menu.show();
            }
        });
    }

    public PopupMenu getMenu() {
        return menu;
    }

    public void addTextChangeListener(TextWatcher watcher) {
        searchEdit.addTextChangedListener(watcher);
    }

    public void disableSearch() {
        searchEdit.setText("");
        if (listener != null) {
            listener.onSearchStateChanged(false);
        }
    }

    /**
     * Here onButtonClicked is never called, and onSearchStateChanged is called only from
     * disableSearch, whereas the library also calls onSearchStateChanged with true when the search
     * is opened.
     */
    public interface OnSearchActionListener {
        void onSearchStateChanged(boolean enabled);

        void onSearchConfirmed(CharSequence text);

        void onButtonClicked(int buttonCode);
    }
}
