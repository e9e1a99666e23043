/*
 * Drives the pickers that walk a tree one level at a time (industries, job positions, supply and
 * inquiry categories, areas) through Robolectric against StubServer. They find rows by their text
 * and click them. tap waits for each level's row to appear before clicking it, since a level
 * arrives only after the click on its parent. Each test checks two things: going down a level and
 * pressing back returns to the parent, and the finishing result holds only the final path, as ids
 * and names.
 */
package com.quareto.sociax.android.weibo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quareto.sociax.StubServer;
import com.quareto.sociax.android.weibo.inquiry.InquiryPositionActivity;
import com.quareto.sociax.android.weibo.job.IndustryActivity;
import com.quareto.sociax.android.weibo.job.PositionActivity;
import com.quareto.sociax.android.weibo.supply.SupplyPositionActivity;
import com.quareto.sociax.t4.android.user.ActivityEditLocationInfo;
import com.shenyi.swwbo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TreePickersTest {

    /**
     * Starts StubServer before building the picker, so the first level's request has a server to
     * reach. setup() takes the activity through create, start and resume.
     */
    static Activity start(Class<? extends Activity> picker) throws Exception {
        StubServer.start();
        return Robolectric.buildActivity(picker, new Intent()).setup().get();
    }

    /** The list row showing text, or -1. */
    static int row(Activity picker, String text) {
        // Each row is built afresh with getView(i, null, list) rather than read from the screen,
        // so rows count even when not laid out. A row that is not a TextView never matches, and a
        // missing list gives -1.
        ListView list = (ListView) picker.findViewById(R.id.list_view);
        for (int i = 0; list != null && i < list.getCount(); i++) {
            View view = list.getAdapter().getView(i, null, list);
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return i;
        }
        return -1;
    }

    static void tap(Activity picker, String... path) throws Exception {
        for (String text : path) {
            // Each level loads only after the previous click, so the row is awaited first. Its
            // index is looked up again after the wait, because it is only known once the row
            // shows.
            StubServer.idleUntil(() -> row(picker, text) >= 0);
            ((ListView) picker.findViewById(R.id.list_view)).performItemClick(null, row(picker, text), 0);
        }
    }

    static void back(Activity picker) throws Exception {
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        picker.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // A condition that is already true still goes through idleUntil, so work queued by the key
        // press gets a turn before the caller checks state.
        StubServer.idleUntil(() -> true);
    }

    static Intent result(Activity picker) {
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    @Test
    public void industryGoesDownAndBackAndReturnsTheLeaf() throws Exception {
        Activity picker = start(IndustryActivity.class);
        tap(picker, "互联网", "游戏");
        Intent data = result(picker);
        // Tapping 互联网 then 游戏 returns the leaf alone: id 12 and name 游戏, not the parent.
        assertEquals(12, data.getIntExtra("industry_id", 0));
        assertEquals("游戏", data.getStringExtra("industry_name"));

        Activity again = start(IndustryActivity.class);
        tap(again, "制造业");
        StubServer.idleUntil(() -> row(again, "机械") >= 0);
        // The first back, with 机械 showing, returns to the top level where 金融 is listed and leaves
        // the picker open. The second back closes it with no result intent.
        back(again);
        StubServer.idleUntil(() -> row(again, "金融") >= 0);
        assertFalse(again.isFinishing());
        back(again);
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getResultIntent());
    }

    /** Goes one level down and back, then down the path to its leaf: the result holds that path alone. */
    static void backThenPath(Class<? extends Activity> pickerClass, List<Integer> ids, String... path) throws Exception {
        Activity picker = start(pickerClass);
        tap(picker, path[0]);
        StubServer.idleUntil(() -> row(picker, path[1]) >= 0);
        back(picker);
        tap(picker, path);
        Intent data = result(picker);
        assertEquals(ids, data.getIntegerArrayListExtra("pid"));
        assertEquals(Arrays.asList(path), data.getStringArrayListExtra("position_name"));
    }

    @Test
    public void positionReturnsThePath() throws Exception {
        backThenPath(PositionActivity.class, Arrays.asList(1, 11, 111), "技术", "后端开发", "Java工程师");
    }

    /** Recreated on a deeper level, the picker stays on it and keeps the path. */
    @Test
    public void positionKeepsItsLevelAndPathWhenRecreated() throws Exception {
        StubServer.start();
        ActivityController<PositionActivity> controller = Robolectric.buildActivity(PositionActivity.class, new Intent()).setup();
        tap(controller.get(), "技术");
        StubServer.idleUntil(() -> row(controller.get(), "后端开发") >= 0);
        // recreate replaces the activity instance, so each step after it calls controller.get()
        // again instead of keeping the old reference.
        controller.recreate();
        tap(controller.get(), "后端开发", "Java工程师");
        // The full id path 1, 11, 111 comes back although only the last two levels were tapped
        // after recreation, so the first step survived it.
        assertEquals(Arrays.asList(1, 11, 111), result(controller.get()).getIntegerArrayListExtra("pid"));
    }

    @Test
    public void supplyCategoryReturnsThePath() throws Exception {
        backThenPath(SupplyPositionActivity.class, Arrays.asList(1, 11, 111), "生活服务类", "家电", "冰箱");
    }

    @Test
    public void inquiryCategoryReturnsThePath() throws Exception {
        backThenPath(InquiryPositionActivity.class, Arrays.asList(4, 42, 421), "消费品类", "服装", "男装");
    }

    @Test
    public void locationGoesDownAndBackAndReturnsTheArea() throws Exception {
        Activity picker = start(ActivityEditLocationInfo.class);
        tap(picker, "广东省", "广州市");
        StubServer.idleUntil(() -> row(picker, "天河区") >= 0);
        back(picker);
        tap(picker, "深圳市", "南山区");
        Intent data = result(picker);
        // The area picker returns String arrays under its own keys, not the integer lists the
        // other pickers use. The earlier 广州市 descent leaves nothing in them.
        assertArrayEquals(new String[]{"1", "12", "121"}, data.getStringArrayExtra("extra_abbr_ids"));
        assertArrayEquals(new String[]{"广东省", "深圳市", "南山区"}, data.getStringArrayExtra("extra_abbr_names"));
    }

    /** Back before the cities arrive: their late reply is dropped, the provinces alone stay. */
    @Test
    public void locationDropsTheReplyOfALevelLeft() throws Exception {
        Activity picker = start(ActivityEditLocationInfo.class);
        tap(picker, "浙江省");
        back(picker);
        StubServer.idleUntil(() -> row(picker, "浙江省") >= 0);
        // The sleep gives the cities' reply time to come back after the back press. idleUntil then
        // gives it a turn before the row count is read.
        Thread.sleep(500);
        StubServer.idleUntil(() -> true);
        assertEquals(2, ((ListView) picker.findViewById(R.id.list_view)).getCount());
    }
}
