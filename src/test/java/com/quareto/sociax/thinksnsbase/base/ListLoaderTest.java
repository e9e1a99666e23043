/*
 * Checks the industry list's loading path: a list saved in the cache shows at once, the server's
 * reply then replaces it on screen and is written back under the same cache key, and a reply body
 * that is not JSON leaves the shown items as they were. It ends by opening a sub-level from the
 * first item, whose fragment starts with no items rather than reusing the top level's cached ones.
 */
package com.quareto.sociax.thinksnsbase.base;

import static org.junit.Assert.*;

import com.quareto.sociax.StubServer;
import com.quareto.sociax.android.weibo.job.FragmentIndustryList;
import com.quareto.sociax.android.weibo.job.IndustryActivity;
import com.quareto.sociax.t4.android.storage.SerialFileStore;
import com.quareto.sociax.t4.model.ModelIndustry;
import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.shenyi.swwbo.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListLoaderTest {

    @Test
    public void cacheShowsFirstAndAnUnreadableReplyKeepsTheList() throws Exception {
        StubServer.start();
        IndustryActivity picker = Robolectric.buildActivity(IndustryActivity.class).setup().get();
        FragmentIndustryList list = (FragmentIndustryList) picker.getSupportFragmentManager().findFragmentById(R.id.linear_fragment);
        // The first load has to settle on the stub server's three industries before the cache is
        // seeded, so every count checked below starts from a known state of three items.
        StubServer.idleUntil(() -> list.adapter.getCount() == 3);

        ListData<ModelIndustry> cached = new ListData<>();
        cached.add(new ModelIndustry(new JSONObject("{\"id\":9,\"name\":\"缓存行业\"}")));
        SerialFileStore.saveObject(picker, cached, "industry0");
        list.loader.loadData(true);
        // The single cached item is at position 0 straight after loadData, before the server's
        // reply has come in.
        assertEquals("缓存行业", list.adapter.getDataItem(0).getName());
        StubServer.idleUntil(() -> "互联网".equals(list.adapter.getDataItem(0).getName()));
        // The reply replaced the one-item cached list under the same key: its size is now 3.
        assertEquals(3, ((ListData<?>) SerialFileStore.loadObject(picker, "industry0")).size());

        // Calls the response handler directly with status 200 and an HTML body, so the
        // unreadable-reply case runs without the stub server.
        list.loader.responseHandler.onSuccess(200, null, "<html>busy</html>".getBytes());
        assertEquals(3, list.adapter.getCount());
        assertEquals("互联网", list.adapter.getDataItem(0).getName());

        // A sub-level has a cache entry of its own: it shows none of the top level's industries.
        list.listView.performItemClick(null, list.listView.getHeaderViewsCount(), 0);
        // Runs the fragment change from the item click now, so findFragmentById returns the new
        // sub-level fragment.
        picker.getSupportFragmentManager().executePendingTransactions();
        FragmentIndustryList sub = (FragmentIndustryList) picker.getSupportFragmentManager().findFragmentById(R.id.linear_fragment);
        assertNotSame(list, sub);
        assertEquals(0, sub.adapter.getCount());
    }
}
