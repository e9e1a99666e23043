/*
 * Robolectric tests check the weibo list screens against StubServer's seeded data, logged in as
 * demo: the home feed tabs, paging, demo's weibos per channel, diggs on demo's weibos, and channel
 * search. rows() waits until a list's adapter holds enough items, renders each one and reads it as
 * "author:content", so the checks rest on seeded authors and texts. shownFeed and the loops in the
 * tests pick the fragment that is not hidden, because switching tabs hides fragments rather than
 * removing them.
 */
package com.quareto.sociax.t4.android.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.quareto.sociax.StubServer;
import com.quareto.sociax.android.home.SearchActivity;
import com.quareto.sociax.t4.android.ActivityHome;
import com.quareto.sociax.t4.android.fragment.FragmentWeiboListViewMy;
import com.quareto.sociax.t4.android.fragment.FragmentWeiboListViewNew;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.shenyi.swwbo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The weibo lists: home's feeds and paging, my shares by channel, diggs of mine, channel search. */
@RunWith(RobolectricTestRunner.class)
public class WeiboFeedsTest {

    @Before
    public void logIn() throws Exception {
        StubServer.start();
        StubServer.login("demo", "123456");
    }

    /** "author:content" of each row once the list shows at least min rows. */
    static List<String> rows(final FragmentWeiboListViewNew list, final int min) throws Exception {
        // A minimum of 0 waits only for the adapter to exist. Rendering with a null convertView
        // builds fresh rows, independent of what the ListView happens to show.
        StubServer.idleUntil(() -> list.adapter != null && list.adapter.getCount() >= min);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.adapter.getCount(); i++) {
            View row = list.adapter.getView(i, null, list.listView);
            rows.add(((TextView) row.findViewById(R.id.tv_weibo_uname)).getText() + ":"
                    + ((TextView) row.findViewById(R.id.tv_weibo_content)).getText());
        }
        return rows;
    }

    static void assertChannel(FragmentWeiboListViewNew list, String type) {
        // Every loaded weibo's type string must equal the channel, for example "2" for search in
        // "qg".
        for (ModelWeibo weibo : list.adapter.getDataList()) assertEquals(type, weibo.getType());
    }

    /** The feed the home screen shows. */
    static FragmentWeiboListViewNew shownFeed(FragmentActivity home) throws Exception {
        // Waits until the home screen has added at least one fragment.
        StubServer.idleUntil(() -> !home.getSupportFragmentManager().getFragments().isEmpty());
        FragmentWeiboListViewNew shown = null;
        // If several fragments are not hidden, the last one wins. The cast assumes every fragment
        // here is a FragmentWeiboListViewNew.
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (!f.isHidden()) shown = (FragmentWeiboListViewNew) f;
        return shown;
    }

    @Test
    public void homeShowsBroadcastThenFriendsAndOwnFeedsByTab() throws Exception {
        FragmentActivity home = Robolectric.setupActivity(ActivityHome.class);
        // The first tab shows at least 20 rows, and other users' weibos such as bob's are among
        // them.
        assertTrue("everyone's", rows(shownFeed(home), 20).stream().anyMatch(row -> row.startsWith("bob:")));
        home.findViewById(R.id.tab_friends).performClick();
        // Runs the pending fragment transaction of the tab switch, so shownFeed sees the new tab's
        // list rather than the old one.
        idle(home);
        List<String> friends = rows(shownFeed(home), 8);
        // Other tests add weibos of demo's: the newest rows are demo's, alice's follow.
        assertTrue(friends.stream().anyMatch(row -> row.startsWith("alice:")) && friends.get(0).startsWith("demo:"));
        for (String row : friends) assertTrue(row, row.startsWith("demo:") || row.startsWith("alice:"));
        home.findViewById(R.id.tab_me).performClick();
        idle(home);
        FragmentWeiboListViewNew me = shownFeed(home);
        for (String row : rows(me, 9)) assertTrue(row, row.startsWith("demo:"));
        // Tapping the shown tab reloads a list only when it is empty.
        me.adapter.getDataList().clear();
        // With its data list emptied, tapping the already shown tab loads the list again.
        home.findViewById(R.id.tab_me).performClick();
        assertTrue(rows(me, 9).contains("demo:招电话销售"));
    }

    @Test
    public void loadMoreAppendsTheNextPageWithoutRepeats() throws Exception {
        // With a "type" of "0", the first page holds exactly 20 rows.
        FragmentActivity home = Robolectric.buildActivity(ActivityHome.class, new Intent().putExtra("type", "0")).setup().get();
        FragmentWeiboListViewNew feed = shownFeed(home);
        assertEquals(20, rows(feed, 20).size());
        HeaderViewListAdapter list = (HeaderViewListAdapter) feed.listView.getAdapter();
        // The last item of the header-and-footer adapter is the load-more footer, visible while
        // more pages remain.
        View loadMore = list.getView(list.getCount() - 1, null, feed.listView);
        assertEquals(View.VISIBLE, loadMore.getVisibility());
        loadMore.performClick();
        assertTrue(rows(feed, 21).size() > 20);
        List<ModelWeibo> weibos = feed.adapter.getDataList();
        // Strictly falling feed ids mean that the next page was appended after the first with no
        // weibo repeated.
        for (int i = 1; i < weibos.size(); i++) assertTrue(weibos.get(i).getFeed_id() < weibos.get(i - 1).getFeed_id());
    }

    static void idle(FragmentActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    @Test
    public void myWeiboShowsOnlyMineOfEachChannel() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(ActivityMyWeibo.class);
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.ll_my_weibo_tabs);
        // Seeded contents of demo's weibos per channel: the tab index equals the channel, from 0
        // to 3.
        String[][] seeded = {{"Hello", "测试一下", "分享一份行业报告", "大家好，我是demo"},
                {"冰箱全新未拆封", "全新洗衣机出售"}, {"求购零食批发", "求购二手男装"}, {"招电话销售"}};
        final Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.ll_content);
        for (int type = 0; type < 4; type++) {
            tabs.getChildAt(type).performClick();
            // Each newly opened tab adds one child fragment, so after tab n there are n+1 lists,
            // and all but the current one are hidden.
            final int lists = type + 1;
            StubServer.idleUntil(() -> host.getChildFragmentManager().getFragments().size() == lists);
            FragmentWeiboListViewMy shown = null;
            for (Fragment f : host.getChildFragmentManager().getFragments())
                if (!f.isHidden()) shown = (FragmentWeiboListViewMy) f;
            List<String> rows = rows(shown, seeded[type].length);
            for (String content : seeded[type]) assertTrue(rows + "", rows.contains("demo:" + content));
            for (String row : rows) assertTrue(row, row.startsWith("demo:"));
            // The channel of every shown weibo must equal the tab index.
            assertChannel(shown, String.valueOf(type));
        }
    }

    @Test
    public void diggMeListsOnlyMineDiggedByOthers() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(ActivityDiggMeWeibo.class);
        List<String> rows = rows((FragmentWeiboListViewNew) activity.getSupportFragmentManager().findFragmentById(R.id.ll_content), 3);
        assertTrue(rows.contains("demo:大家好，我是demo") && rows.contains("demo:分享一份行业报告") && rows.contains("demo:全新洗衣机出售"));
        // "Hello" is digged only by demo, so it must not count as digged by others.
        assertFalse("digged by myself only", rows.contains("demo:Hello"));
        for (String row : rows) assertTrue(row, row.startsWith("demo:"));
    }

    @Test
    public void searchFindsMatchesOfItsChannelOnly() throws Exception {
        // The "qg" channel searches type "2"; before any key is entered, the results list is
        // empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("type", "qg");
        FragmentActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        FragmentWeiboListViewNew results = (FragmentWeiboListViewNew) activity.getSupportFragmentManager().findFragmentById(R.id.fl_search_result);
        assertEquals(0, rows(results, 0).size());
        ((EditText) activity.findViewById(R.id.et_search_key)).setText("二手");
        activity.findViewById(R.id.btn_search).performClick();
        List<String> rows = rows(results, 2);
        assertTrue(rows + "", rows.contains("demo:求购二手男装") && rows.contains("carol:求购二手数控机床"));
        // The supply post contains the key as well, but it belongs to another channel, so it must
        // not appear.
        assertFalse("supply posts", rows.contains("alice:出售二手冰箱，九成新"));
        for (String row : rows) assertTrue(row, row.contains("二手"));
        assertChannel(results, "2");
    }
}
