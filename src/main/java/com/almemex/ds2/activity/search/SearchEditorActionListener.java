/*
 * Handles the keyboard action of the popup's search box. On the search action it hides the soft
 * keyboard and searches for the trimmed text, tagged as submitsearch.
 */
package com.almemex.ds2.activity.search;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchHistoryPopup popup;

    SearchEditorActionListener(SearchHistoryPopup searchHistoryPopup) {
        this.popup = searchHistoryPopup;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The window token of the focused view is what hideSoftInputFromWindow needs to close
            // the keyboard shown for that window.
            InputMethodManager imm = (InputMethodManager) popup.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(popup.activity.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // search drops empty text, so a blank or whitespace-only box starts nothing.
            String keyword = popup.searchEdit.getText().toString().trim();
            popup.search(keyword, "submitsearch");
        }
        // Returns true for every action, search or not, so each editor action counts as handled.
        return true;
    }
}
