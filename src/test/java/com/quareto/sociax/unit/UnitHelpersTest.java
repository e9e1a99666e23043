/*
 * Unit tests for four small helpers: the file-type icon lookup, the serialized-object file store,
 * the topic inserter for an EditText and the toolbar's pressed-state styling. Each test builds its
 * own views or data under Robolectric and checks results only, sharing nothing with the others.
 */
package com.quareto.sociax.unit;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quareto.sociax.t4.android.storage.SerialFileStore;
import com.shenyi.swwbo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class UnitHelpersTest {

    @Test
    public void typeNameUtilMapsEachGroupAndFallsBack() {
        // A name with several dots still maps by its final extension.
        assertEquals(R.drawable.pdf_48, TypeNameUtil.getDomLoadImg("a.b.pdf"));
        assertEquals(R.drawable.word_48, TypeNameUtil.getDomLoadImg("report.docx"));
        assertEquals(R.drawable.zip_48, TypeNameUtil.getDomLoadImg("pack.rar"));
        // An upper-case "PDF" falls back to the generic attach icon, so the extension match is
        // case-sensitive.
        assertEquals(R.drawable.attach, TypeNameUtil.getDomLoadImg("scan.PDF"));
        // A name with no dot at all also falls back to the attach icon.
        assertEquals(R.drawable.attach, TypeNameUtil.getDomLoadImg("noextension"));
    }

    @Test
    public void serialFileStoreRoundTripsAndMissesCleanly() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<String> list = new ArrayList<>();
        list.add("供应");
        assertTrue(SerialFileStore.saveObject(context, list, "cache_test"));
        // The loaded object equals the saved one by ArrayList.equals, so contents and order come
        // back unchanged.
        assertEquals(list, SerialFileStore.loadObject(context, "cache_test"));
        // A key with no file and a null context both give null rather than throwing.
        assertNull(SerialFileStore.loadObject(context, "no_such_file"));
        assertNull(SerialFileStore.loadObject(null, "cache_test"));
    }

    @Test
    public void topicHelperInsertsTopicAndSelectsItsInside() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText editText = new EditText(activity);
        editText.setText("ab");
        // The caret sits between "a" and "b", so the topic text goes in at index 1.
        editText.setSelection(1);
        new TopicHelper(activity, editText).insertTopicTips();
        String topic = activity.getString(R.string.input_text_topic);
        assertEquals("a" + topic + "b", editText.getText().toString());
        // The selection runs from index 2 to topic.length(), which is 1 + topic.length() - 1, so
        // it leaves out the topic's first and last character and covers only its inside.
        assertEquals(2, editText.getSelectionStart());
        assertEquals(topic.length(), editText.getSelectionEnd());
    }

    @Test
    public void toolBarPressesOnlyTheClickedView() {
        Context context = RuntimeEnvironment.getApplication();
        TextView first = new TextView(context), second = new TextView(context);
        first.setTag(0);
        second.setTag(1);
        int[] icons = {R.drawable.attach, R.drawable.txt_48};
        // second (tag 1) is the pressed view and both views are passed as the group, with the same
        // icon array given for both icon arguments.
        SociaxTooBarUitl.setTextPressed(context, second, new View[]{first, second}, icons, icons);
        assertEquals(Color.WHITE, second.getCurrentTextColor());
        // The view that was not clicked gets the app bar text color rather than white.
        assertEquals(context.getResources().getColor(R.color.weibo_app_bar_text), first.getCurrentTextColor());
    }
}
