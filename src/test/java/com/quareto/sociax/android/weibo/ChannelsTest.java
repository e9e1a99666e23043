/*
 * Drives the supply and inquiry screens under Robolectric against the local API server, logging in
 * before each test. The static helpers open a screen from an intent, click a view and read the
 * intent it started, and read category rows or weibo posts from the screen's list fragment. They
 * poll the main looper until the expected content appears. browse chains these helpers from the
 * home screen down to one item's posts, and the other tests check search, status and area filters
 * and the item grid.
 */
package com.quareto.sociax.android.weibo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.quareto.sociax.StubServer;
import com.quareto.sociax.android.home.SearchActivity;
import com.quareto.sociax.android.weibo.inquiry.InquiryActivity;
import com.quareto.sociax.android.weibo.inquiry.InquiryCategoryActivity;
import com.quareto.sociax.android.weibo.inquiry.InquiryCategoryWeiboActivity;
import com.quareto.sociax.android.weibo.supply.SupplyActivity;
import com.quareto.sociax.android.weibo.supply.SupplyCategoryActivity;
import com.quareto.sociax.android.weibo.supply.SupplyCategoryWeiboActivity;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.user.ActivityEditLocationInfo;
import com.quareto.sociax.thinksnsbase.base.BaseListFragment;
import com.shenyi.swwbo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Supply (供应) and inquiry (求购): entry, category screens, a group's posts and their filters. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

    /**
     * Runs before each test: the server starts only once per run, but the demo account is logged
     * in again each time.
     */
    @Before
    public void logIn() throws Exception {
        StubServer.start();
        StubServer.login("demo", "123456");
    }

    /**
     * setup() takes the new activity through create, start and resume; each call builds a fresh
     * instance from the screen class and its extras.
     */
    static Activity open(Class<? extends Activity> screen, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent weibo(String title, int gid, int tid) {
        // These are the extras a category weibo screen reads. For example, weibo("冰箱", 111, 1)
        // opens group 111 under tid 1 with the title 冰箱; refresh is always true here.
        return new Intent().putExtra("title", title).putExtra("gid", gid).putExtra("tid", tid).putExtra("refresh", true);
    }

    /** Clicks a view and hands back the screen it started (its class must be the one expected). */
    static Intent click(Activity activity, int id, Class<?> started) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each started intent
        // is checked once. It is null if the click started nothing, and the test then fails on
        // getComponent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(started.getName(), next.getComponent().getClassName());
        return next;
    }

    static BaseListFragment<?> list(Activity activity) {
        // The list fragment sits under R.id.fragment, and the cast needs a support
        // FragmentActivity.
        return (BaseListFragment<?>) ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    static List<String> cells(GridView grid) {
        List<String> cells = new ArrayList<>();
        // Each cell is built fresh with getView and read as a TextView, in adapter order.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            cells.add(((TextView) grid.getAdapter().getView(i, null, grid)).getText().toString());
        return cells;
    }

    /** "group: item item" per row of a category screen, once it shows rows. */
    static List<String> groups(Activity activity) throws Exception {
        final BaseListFragment<?> list = list(activity);
        // Waits up to 10 s for the list to load, then builds each row through the adapter rather
        // than from the on-screen views; a row reads, for example, "家电: 冰箱 洗衣机".
        StubServer.idleUntil(() -> list.adapter.getCount() > 0);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.adapter.getCount(); i++) {
            View row = list.adapter.getView(i, null, list.listView);
            rows.add(((TextView) row.findViewById(R.id.title)).getText() + ": " + String.join(" ", cells((GridView) row.findViewById(R.id.grid_view))));
        }
        return rows;
    }

    static Set<String> posts(BaseListFragment<?> list) {
        // A set, so neither the order nor duplicates of posts count.
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < list.adapter.getCount(); i++)
            shown.add(((TextView) list.adapter.getView(i, null, list.listView).findViewById(R.id.tv_weibo_content)).getText().toString());
        return shown;
    }

    /** Waits until the weibo list shows exactly these posts. */
    static void assertPosts(Activity activity, String... expected) throws Exception {
        final BaseListFragment<?> list = list(activity);
        final Set<String> want = new HashSet<>(Arrays.asList(expected));
        try {
            // Polls until the shown set equals the wanted one; with no arguments, the wanted set
            // is empty.
            StubServer.idleUntil(() -> want.equals(posts(list)));
        } catch (AssertionError e) {
            // On a timeout, asserting once more reports both sets instead of the bare timeout
            // message; it passes if the list matched at the very end.
            assertEquals(want, posts(list));
        }
    }

    static void title(Activity activity, String expected) {
        assertEquals(expected, ((TextView) activity.findViewById(R.id.title_center)).getText().toString());
    }

    /** Home's channel entry -> category button -> category screen of its tid -> a child item's posts. */
    static void browse(int channel, Class<? extends Activity> entry, int button, Class<?> categoryScreen, String category, int tid,
                       List<String> groups, int row, int item, Class<?> weiboScreen, int gid, String... posts) throws Exception {
        // Home opens the channel's entry screen, and that screen's button must start the category
        // screen with the expected tid.
        Intent intent = click(open(ActivityHome.class, new Intent()), channel, entry);
        intent = click(open(entry, intent), button, categoryScreen);
        assertEquals(tid, intent.getIntExtra("tid", 0));
        Activity categories = open(categoryScreen.asSubclass(Activity.class), intent);
        title(categories, category);
        assertEquals(groups, groups(categories));
        // Takes the grid inside row number row of the category list and clicks cell number item,
        // passing item as both the position and the id.
        GridView grid = (GridView) list(categories).adapter.getView(row, null, list(categories).listView).findViewById(R.id.grid_view);
        grid.performItemClick(grid.getAdapter().getView(item, null, grid), item, item);
        intent = shadowOf(categories).getNextStartedActivity();
        assertEquals(weiboScreen.getName(), intent.getComponent().getClassName());
        // The weibo screen must receive the child's gid and the same tid as the category.
        assertEquals(gid, intent.getIntExtra("gid", 0));
        assertEquals(tid, intent.getIntExtra("tid", 0));
        Activity weibo = open(weiboScreen.asSubclass(Activity.class), intent);
        // The weibo screen shows as its title the title extra it was started with.
        title(weibo, intent.getStringExtra("title"));
        assertPosts(weibo, posts);
    }

    @Test
    public void supplyCategoryListsGroupsAndAChildItemItsPosts() throws Exception {
        // Supply's category button 1 leads to tid 1, and the first cell of the first group opens
        // group 111 with its three posts.
        browse(R.id.channel_supply, SupplyActivity.class, R.id.category_1, SupplyCategoryActivity.class, "生活服务类", 1,
                Arrays.asList("家电: 冰箱 洗衣机", "家具: 沙发 床"), 0, 0, SupplyCategoryWeiboActivity.class, 111,
                "出售二手冰箱，九成新", "全新冰箱低价出售", "冰箱全新未拆封");
    }

    @Test
    public void inquiryCategoryListsGroupsAndAChildItemItsPosts() throws Exception {
        browse(R.id.channel_inquiry, InquiryActivity.class, R.id.category_1, InquiryCategoryActivity.class, "消费品类", 4,
                Arrays.asList("食品: 水果 零食", "服装: 男装"), 0, 0, InquiryCategoryWeiboActivity.class, 411,
                "求购新鲜水果", "长期求购水果");
        // Opens the inquiry category screen directly at tid 6, skipping home and the entry screen.
        ActivityController<InquiryCategoryActivity> tab6 = Robolectric.buildActivity(InquiryCategoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InquiryCategoryActivity.class).putExtra("tid", 6)).setup();
        assertEquals(Arrays.asList("木材: 原木"), groups(tab6.get()));
        // Recreated, the screen still lists its own tab.
        tab6.recreate();
        // get() now returns the recreated instance, so the groups are read again from the new
        // activity.
        assertEquals(Arrays.asList("木材: 原木"), groups(tab6.get()));
    }

    @Test
    public void searchButtonsOpenSearchOfTheirChannel() {
        // Each pair gives a screen and the type extra that its search button must put on the
        // SearchActivity intent.
        Object[][] screens = {{SupplyActivity.class, "gy"}, {SupplyCategoryActivity.class, "gy"}, {SupplyCategoryWeiboActivity.class, "gy"},
                {InquiryActivity.class, "qg"}, {InquiryCategoryActivity.class, "qg"}, {InquiryCategoryWeiboActivity.class, "qg"}};
        for (Object[] screen : screens) {
            // Every screen is opened with tid 1, whichever channel it belongs to.
            Activity activity = open((Class<? extends Activity>) screen[0], new Intent().putExtra("tid", 1));
            assertEquals(screen[1], click(activity, R.id.search, SearchActivity.class).getStringExtra("type"));
        }
    }

    /** Status starts at any (2); "new" then "used" narrow the list. */
    @Test
    public void statusRadioShowsNewThenUsedPosts() throws Exception {
        // Before any radio button is clicked, all three posts of group 111 show.
        Activity supply = open(SupplyCategoryWeiboActivity.class, weibo("冰箱", 111, 1));
        assertPosts(supply, "出售二手冰箱，九成新", "全新冰箱低价出售", "冰箱全新未拆封");
        // news keeps two posts and used keeps the remaining one, so the two choices split the list
        // between them.
        supply.findViewById(R.id.news).performClick();
        assertPosts(supply, "全新冰箱低价出售", "冰箱全新未拆封");
        supply.findViewById(R.id.used).performClick();
        assertPosts(supply, "出售二手冰箱，九成新");
        // a top category matches every group under it
        Activity inquiry = open(InquiryCategoryWeiboActivity.class, weibo("消费品类", 4, 4));
        // With gid and tid both 4, the list holds four posts drawn from more than one of its
        // groups.
        assertPosts(inquiry, "求购新鲜水果", "长期求购水果", "求购零食批发", "求购二手男装");
        // Here used is clicked before news, which shows the filter works in either order.
        inquiry.findViewById(R.id.used).performClick();
        assertPosts(inquiry, "求购二手男装");
        inquiry.findViewById(R.id.news).performClick();
        assertPosts(inquiry, "求购新鲜水果", "长期求购水果", "求购零食批发");
    }

    static void pickCity(Activity activity, String[] ids, String[] names, String shown) {
        activity.findViewById(R.id.city).performClick();
        // The city view starts ActivityEditLocationInfo for a result, and
        // getNextStartedActivityForResult takes that request off the queue.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ActivityEditLocationInfo.class.getName(), picker.getComponent().getClassName());
        // Hands the ids and names arrays back as the picker's OK result.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("extra_abbr_ids", ids).putExtra("extra_abbr_names", names));
        // The view lists the names, each followed by a space, and leaves out empty ones: {"广东省",
        // "", "深圳市"} shows "广东省 深圳市 ".
        assertEquals(shown, ((TextView) activity.findViewById(R.id.city)).getText().toString());
    }

    /** A picked area narrows the list, down to the deepest level given; status still applies. */
    @Test
    public void pickedCityNarrowsTheList() throws Exception {
        Activity supply = open(SupplyCategoryWeiboActivity.class, weibo("冰箱", 111, 1));
        assertPosts(supply, "出售二手冰箱，九成新", "全新冰箱低价出售", "冰箱全新未拆封");
        // The two ids 1 and 12 leave one of the three posts.
        pickCity(supply, new String[]{"1", "12"}, new String[]{"广东省", "", "深圳市"}, "广东省 深圳市 ");
        assertPosts(supply, "全新冰箱低价出售");
        // A three-level pick replaces the earlier pick rather than adding to it, so two other
        // posts show.
        pickCity(supply, new String[]{"1", "11", "111"}, new String[]{"广东省", "广州市", "天河区"}, "广东省 广州市 天河区 ");
        assertPosts(supply, "出售二手冰箱，九成新", "冰箱全新未拆封");
        // Applying news on top of area 1/11/111 keeps one post, so status and area combine.
        supply.findViewById(R.id.news).performClick();
        assertPosts(supply, "冰箱全新未拆封");
        Activity inquiry = open(InquiryCategoryWeiboActivity.class, weibo("消费品类", 4, 4));
        // On the inquiry side, the single province id 2 narrows tid 4's four posts to one.
        pickCity(inquiry, new String[]{"2"}, new String[]{"浙江省"}, "浙江省 ");
        assertPosts(inquiry, "求购二手男装");
    }

    /** A two-level pick after a three-level one drops the old district. */
    @Test
    public void shorterPickClearsTheDeeperLevels() throws Exception {
        Activity inquiry = open(InquiryCategoryWeiboActivity.class, weibo("原木", 611, 6));
        assertPosts(inquiry, "求购原木");
        // District 112 matches none of this group's posts, so the list must empty.
        pickCity(inquiry, new String[]{"1", "11", "112"}, new String[]{"广东省", "广州市", "越秀区"}, "广东省 广州市 越秀区 ");
        assertPosts(inquiry);
        // The two-level pick 2/22 brings the post back, which shows that district 112 no longer
        // filters.
        pickCity(inquiry, new String[]{"2", "22"}, new String[]{"浙江省", "宁波市"}, "浙江省 宁波市 ");
        assertPosts(inquiry, "求购原木");
    }

    /** The title's right button shows and hides the sibling items; an item opens its own list. */
    @Test
    public void rightButtonTogglesItemGridAndAnItemOpensItsList() throws Exception {
        Activity supply = open(SupplyCategoryWeiboActivity.class, weibo("冰箱", 111, 1));
        final GridView grid = (GridView) supply.findViewById(R.id.grid_view);
        // Waits until the grid of sibling items becomes visible.
        StubServer.idleUntil(() -> grid.getVisibility() == View.VISIBLE);
        // The grid lists both items of the first supply group: the one that is open and its
        // sibling.
        assertEquals(Arrays.asList("冰箱", "洗衣机"), cells(grid));
        supply.findViewById(R.id.title_right).performClick();
        assertEquals(View.GONE, grid.getVisibility());
        supply.findViewById(R.id.title_right).performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());
        ListAdapter items = grid.getAdapter();
        // Clicking cell 1 starts another SupplyCategoryWeiboActivity for that item; its title and
        // single post are then checked.
        grid.performItemClick(items.getView(1, null, grid), 1, 1);
        Intent next = shadowOf(supply).getNextStartedActivity();
        assertEquals(SupplyCategoryWeiboActivity.class.getName(), next.getComponent().getClassName());
        Activity washers = open(SupplyCategoryWeiboActivity.class, next);
        title(washers, "洗衣机");
        assertPosts(washers, "全新洗衣机出售");
    }

    /** An inquiry grid item opens the inquiry list of that item. */
    @Test
    public void inquiryGridItemOpensItsInquiryList() throws Exception {
        Activity fruit = open(InquiryCategoryWeiboActivity.class, weibo("水果", 411, 4));
        final GridView grid = (GridView) fruit.findViewById(R.id.grid_view);
        // Waits for both grid items to load before clicking the second one.
        StubServer.idleUntil(() -> grid.getAdapter().getCount() == 2);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent next = shadowOf(fruit).getNextStartedActivity();
        assertEquals(InquiryCategoryWeiboActivity.class.getName(), next.getComponent().getClassName());
        Activity snacks = open(InquiryCategoryWeiboActivity.class, next);
        title(snacks, "零食");
        // The started list shows the second item's title and only that item's post.
        assertPosts(snacks, "求购零食批发");
    }
}
