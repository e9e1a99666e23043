/*
 * Inserts the topic placeholder string into an EditText at the cursor, replacing any selected
 * text, then selects the inner part of the placeholder so typing overwrites it.
 */
package com.quareto.sociax.unit;

import android.app.Activity;
import android.widget.EditText;

import com.shenyi.swwbo.R;

public class TopicHelper {

    private Activity activity;
    private EditText editText;

    private String strDefaultTopic = "";

    public TopicHelper(Activity activity) {
        this.activity = activity;
        this.strDefaultTopic = this.activity.getString(R.string.input_text_topic);
    }

    public TopicHelper(Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
        this.strDefaultTopic = this.activity.getString(R.string.input_text_topic);
    }


    public void insertTopicTips() {
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        editText.getText().replace(start, end, strDefaultTopic);

        // Selects all but the first and last characters of the inserted text; e.g. a 6-character
        // placeholder inserted at offset 10 gives selection 11 to 15. Needs editText, which only
        // the two-argument constructor sets.
        int selectionEnd = start + strDefaultTopic.length() - 1;
        int selectionStart = start + 1;

        //光标移到话题处
        editText.setSelection(selectionStart, selectionEnd);

    }


}
