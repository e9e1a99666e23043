/*
 * Sets a counter view to 140 minus the EditText's length after each edit; for example, 150
 * characters show -10.
 */
package com.quareto.sociax.thinksnsbase.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/** Shows in a TextView how many of the 140 characters are left in an EditText (negative past the limit). */
public class WordCount implements TextWatcher {
    private static final int MAX_COUNT = 140;
    private final EditText editText;
    private final TextView countView;

    /**
     * The constructor does not register the watcher. The caller must pass it to
     * editText.addTextChangedListener, and the counter stays unset until the first edit.
     */
    public WordCount(EditText editText, TextView countView) {
        this.editText = editText;
        this.countView = countView;
    }

    public int getMaxCount() {
        return MAX_COUNT;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        countView.setText(String.valueOf(MAX_COUNT - editText.length()));
    }
}
