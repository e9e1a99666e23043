/*
 * Tests the job channel screens end to end through Robolectric against StubServer. It covers the
 * group list on JobCategoryActivity, then JobCategoryWeiboActivity for a group (gid), a position
 * (pid) or all posts, and the filters that narrow that screen's list. Before each test the server
 * is started and the application's data initialised. Helpers read adapter rows as text and check
 * which screen an intent starts. They also feed picker results back as if the picker had finished,
 * so the filters are tested without running the pickers.
 */
package com.quareto.sociax.android.weibo.job;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quareto.sociax.StubServer;
import com.quareto.sociax.android.home.SearchActivity;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.user.ActivityEditLocationInfo;
import com.shenyi.swwbo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The job channel: position groups, a group's or a position's posts, the filters. */
@RunWith(RobolectricTestRunner.class)
public class JobChannelTest {

    @Before
    public void startApp() throws Exception {
        StubServer.start();
        ((Quareto) RuntimeEnvironment.getApplication()).initAppData();
    }

    static List<String> texts(AdapterView<?> list) {
        // Reads every adapter row by building its view. Each row view must be a TextView or the
        // cast fails.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            texts.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        return texts;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(AdapterView<?> list, int position) {
        // Passes the built row view and uses the position as both position and id, so a listener
        // reading any of the three gets the same row.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static Intent next(Activity activity, Class<?> screen) {
        // Robolectric hands out each started intent once, so a second call sees the next start,
        // not this one.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * These are the contents of the seeded posts as shown in tv_weibo_content. assertPosts keeps
     * only rows whose content is one of these, in screen order.
     */
    static final List<String> SEEDED = Arrays.asList("高级Java工程师", "诚聘大客户销售", "招电话销售", "招Web前端", "招PHP工程师", "招聘Java工程师");

    /** Waits until the screen's job list shows exactly these of the seeded posts (by content; others may post more). */
    static void assertPosts(JobCategoryWeiboActivity activity, String... contents) throws Exception {
        FragmentWeiboListViewJob list = (FragmentWeiboListViewJob) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        List<String> want = Arrays.asList(contents), shown = new ArrayList<>();
        try {
            // Polls until the kept rows equal want exactly, order included. shown is cleared and
            // rebuilt on each poll, so it always holds the latest reading.
            StubServer.idleUntil(() -> {
                shown.clear();
                for (int i = 0; list.adapter != null && i < list.adapter.getCount(); i++) {
                    String content = ((TextView) list.adapter.getView(i, null, list.listView).findViewById(R.id.tv_weibo_content)).getText().toString();
                    if (SEEDED.contains(content)) shown.add(content);
                }
                return shown.equals(want);
            });
        } catch (AssertionError e) {
            assertEquals(want, shown);
        }
    }

    static JobCategoryWeiboActivity open(Intent intent) {
        return Robolectric.buildActivity(JobCategoryWeiboActivity.class, intent).setup().get();
    }

    /** Hands the result back to the picker the field started. */
    static void pick(Activity activity, int field, Class<?> picker, int requestCode, Intent result) {
        // Clicking the field must start the given picker for a result with this request code. The
        // result is then delivered to the activity as RESULT_OK without the picker ever running.
        activity.findViewById(field).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(picker.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
    }

    static View popup() {
        // The filter tabs show their choices in a popup window; this returns the content view of
        // the newest one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void homeOpensGroupsWithTheirItems() throws Exception {
        Activity home = Robolectric.setupActivity(ActivityHome.class);
        home.findViewById(R.id.channel_job).performClick();
        JobCategoryActivity activity = Robolectric.buildActivity(JobCategoryActivity.class, next(home, JobCategoryActivity.class)).setup().get();
        FragmentJobCategory list = (FragmentJobCategory) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // The group list loads from the server, so the test waits for both groups before reading
        // any rows.
        StubServer.idleUntil(() -> list.adapter.getCount() == 2);
        View tech = list.adapter.getView(0, null, list.listView);
        assertEquals("技术", ((TextView) tech.findViewById(R.id.title)).getText().toString());
        AdapterView<?> grid = (AdapterView<?>) tech.findViewById(R.id.grid_view);
        assertEquals(Arrays.asList("后端开发", "前端开发"), texts(grid));

        // The first grid cell, 后端开发, opens the group screen keyed by gid 11 with the cell's name
        // as its title.
        click(grid, 0);
        Intent group = next(activity, JobCategoryWeiboActivity.class);
        assertEquals(11, group.getIntExtra("gid", 0));
        assertEquals("后端开发", group.getStringExtra("title"));
        activity.findViewById(R.id.search).performClick();
        assertEquals("job", next(activity, SearchActivity.class).getStringExtra("type"));
    }

    @Test
    public void groupScreenListsItsPostsAndOpensItsPositions() throws Exception {
        JobCategoryWeiboActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), JobCategoryWeiboActivity.class)
                .putExtra("title", "后端开发").putExtra("gid", 11).putExtra("refresh", true));
        assertPosts(activity, "高级Java工程师", "招PHP工程师", "招聘Java工程师");
        AdapterView<?> grid = (AdapterView<?>) activity.findViewById(R.id.grid_view);
        // A group screen fills its position grid only after its own request, so visibility is
        // awaited. title_right then toggles the grid between GONE and VISIBLE.
        StubServer.idleUntil(() -> grid.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("Java工程师", "PHP工程师"), texts(grid));
        activity.findViewById(R.id.title_right).performClick();
        assertEquals(View.GONE, grid.getVisibility());
        activity.findViewById(R.id.title_right).performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());

        click(grid, 0);
        Intent next = next(activity, JobCategoryWeiboActivity.class);
        assertEquals(111, next.getIntExtra("pid", 0));
        // A position screen opened with pid 111 lists only that position's posts and keeps the
        // grid hidden.
        JobCategoryWeiboActivity position = open(next);
        assertPosts(position, "高级Java工程师", "招聘Java工程师");
        assertEquals(View.GONE, position.findViewById(R.id.grid_view).getVisibility());
    }

    @Test
    public void eachFilterNarrowsTheList() throws Exception {
        JobCategoryWeiboActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), JobCategoryWeiboActivity.class).putExtra("refresh", true));
        // With neither gid nor pid the screen lists all six seeded posts, in seeded order.
        assertPosts(activity, SEEDED.toArray(new String[0]));
        pick(activity, R.id.industry, IndustryActivity.class, 1001, new Intent().putExtra("industry_id", 1).putExtra("industry_name", "互联网"));
        assertEquals("互联网", text(activity, R.id.industry));
        assertPosts(activity, "招Web前端", "招PHP工程师", "招聘Java工程师");

        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.expandtab_view);
        tabs.getChildAt(1).performClick();
        ViewGroup more = (ViewGroup) popup();
        // The more tab's popup is a ViewGroup whose first child lists option kinds and whose
        // second holds the values. The first kind is clicked before the values are read.
        click((AdapterView<?>) more.getChildAt(0), 0);
        AdapterView<?> educations = (AdapterView<?>) more.getChildAt(1);
        assertEquals(Arrays.asList("高中", "大专", "本科", "硕士"), texts(educations));
        // Position 2 is 本科. The tab takes the chosen label and the list narrows further.
        click(educations, 2);
        assertEquals("本科", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertPosts(activity, "招Web前端", "招聘Java工程师");

        pick(activity, R.id.city, ActivityEditLocationInfo.class, 123, new Intent()
                .putExtra("extra_abbr_ids", new String[]{"2", "21"}).putExtra("extra_abbr_names", new String[]{"浙江省", "", "杭州市"}));
        assertEquals("浙江省 杭州市 ", text(activity, R.id.city));
        assertPosts(activity, "招Web前端");

        tabs.getChildAt(0).performClick();
        AdapterView<?> salaries = (AdapterView<?>) popup();
        // Position 1 is 3000-5000. Together with the earlier filters it leaves no seeded post, so
        // assertPosts with no contents waits for an empty match.
        click(salaries, 1);
        assertEquals("3000-5000", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertPosts(activity);
    }
}
