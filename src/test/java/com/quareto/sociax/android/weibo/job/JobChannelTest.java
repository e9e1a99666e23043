package com.quareto.sociax.android.weibo.job;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quareto.sociax.StubServer;
import com.quareto.sociax.android.home.SearchActivity;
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
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            texts.add(String.valueOf(((TextView) list.getAdapter().getView(i, null, list)).getText()));
        return texts;
    }

    /** Waits until the job list shows exactly these posts (by content). */
    static void assertPosts(final FragmentWeiboListViewJob list, String... contents) throws Exception {
        final List<String> want = Arrays.asList(contents);
        try {
            StubServer.idleUntil(() -> posts(list).equals(want));
        } catch (AssertionError e) {
            assertEquals(want, posts(list));
        }
    }

    static List<String> posts(FragmentWeiboListViewJob list) {
        List<String> posts = new ArrayList<>();
        for (int i = 0; list.adapter != null && i < list.adapter.getCount(); i++)
            posts.add(String.valueOf(((TextView) list.adapter.getView(i, null, list.listView).findViewById(R.id.tv_weibo_content)).getText()));
        return posts;
    }

    static FragmentWeiboListViewJob jobList(Activity activity) {
        return (FragmentWeiboListViewJob) ((JobCategoryWeiboActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    static JobCategoryWeiboActivity open(Intent intent) {
        return Robolectric.buildActivity(JobCategoryWeiboActivity.class, intent).setup().get();
    }

    static void click(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void categoryScreenListsGroupsWithTheirItems() throws Exception {
        JobCategoryActivity activity = Robolectric.setupActivity(JobCategoryActivity.class);
        final FragmentJobCategory list = (FragmentJobCategory) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        StubServer.idleUntil(() -> list.adapter.getCount() == 2);
        View group = list.adapter.getView(0, null, list.listView);
        assertEquals("技术", ((TextView) group.findViewById(R.id.title)).getText().toString());
        AdapterView<?> grid = (AdapterView<?>) group.findViewById(R.id.grid_view);
        assertEquals(Arrays.asList("后端开发", "前端开发"), texts(grid));
        View sales = list.adapter.getView(1, null, list.listView);
        assertEquals("销售", ((TextView) sales.findViewById(R.id.title)).getText().toString());
        assertEquals(Arrays.asList("销售代表"), texts((AdapterView<?>) sales.findViewById(R.id.grid_view)));

        click(grid, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(JobCategoryWeiboActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(11, next.getIntExtra("gid", 0));
        assertEquals("后端开发", next.getStringExtra("title"));
        activity.findViewById(R.id.search).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("job", next.getStringExtra("type"));
    }

    @Test
    public void groupScreenListsItsPostsAndOpensItsPositions() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobCategoryWeiboActivity.class)
                .putExtra("title", "后端开发").putExtra("gid", 11).putExtra("refresh", true);
        JobCategoryWeiboActivity activity = open(intent);
        assertEquals("后端开发", ((TextView) activity.findViewById(R.id.title_center)).getText().toString());
        assertPosts(jobList(activity), "高级Java工程师", "招PHP工程师", "招聘Java工程师");
        final AdapterView<?> grid = (AdapterView<?>) activity.findViewById(R.id.grid_view);
        StubServer.idleUntil(() -> grid.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("Java工程师", "PHP工程师"), texts(grid));
        activity.findViewById(R.id.title_right).performClick();
        assertEquals(View.GONE, grid.getVisibility());
        activity.findViewById(R.id.title_right).performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());

        click(grid, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(111, next.getIntExtra("pid", 0));
        assertEquals(11, next.getIntExtra("gid", 0));
        JobCategoryWeiboActivity position = open(next);
        assertPosts(jobList(position), "高级Java工程师", "招聘Java工程师");
        assertEquals(View.GONE, position.findViewById(R.id.grid_view).getVisibility());
    }

    @Test
    public void eachFilterNarrowsTheList() throws Exception {
        JobCategoryWeiboActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), JobCategoryWeiboActivity.class).putExtra("refresh", true));
        FragmentWeiboListViewJob list = jobList(activity);
        assertPosts(list, "高级Java工程师", "诚聘大客户销售", "招电话销售", "招Web前端", "招PHP工程师", "招聘Java工程师");
        ShadowActivity screen = shadowOf(activity);

        activity.findViewById(R.id.industry).performClick();
        ShadowActivity.IntentForResult industry = screen.getNextStartedActivityForResult();
        assertEquals(IndustryActivity.class.getName(), industry.intent.getComponent().getClassName());
        assertEquals(1001, industry.requestCode);
        screen.receiveResult(industry.intent, Activity.RESULT_OK, new Intent().putExtra("industry_id", 1).putExtra("industry_name", "互联网"));
        assertEquals("互联网", ((TextView) activity.findViewById(R.id.industry)).getText().toString());
        assertPosts(list, "招Web前端", "招PHP工程师", "招聘Java工程师");

        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.expandtab_view);
        assertEquals("更多", ((TextView) tabs.getChildAt(1)).getText().toString());
        tabs.getChildAt(1).performClick();
        ViewGroup more = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click((ListView) more.getChildAt(0), 0);
        ListView educations = (ListView) more.getChildAt(1);
        assertEquals(Arrays.asList("高中", "大专", "本科", "硕士"), texts(educations));
        click(educations, 2);
        assertEquals("本科", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertPosts(list, "招Web前端", "招聘Java工程师");

        activity.findViewById(R.id.city).performClick();
        ShadowActivity.IntentForResult city = screen.getNextStartedActivityForResult();
        assertEquals(ActivityEditLocationInfo.class.getName(), city.intent.getComponent().getClassName());
        assertEquals(123, city.requestCode);
        screen.receiveResult(city.intent, Activity.RESULT_OK, new Intent()
                .putExtra("extra_abbr_ids", new String[]{"2", "21"}).putExtra("extra_abbr_names", new String[]{"浙江省", "", "杭州市"}));
        assertEquals("浙江省 杭州市 ", ((TextView) activity.findViewById(R.id.city)).getText().toString());
        assertPosts(list, "招Web前端");

        tabs.getChildAt(0).performClick();
        ListView salaries = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(Arrays.asList("3000以下", "3000-5000", "5000-8000", "8000以上"), texts(salaries));
        click(salaries, 1);
        assertEquals("3000-5000", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertPosts(list);
    }
}
