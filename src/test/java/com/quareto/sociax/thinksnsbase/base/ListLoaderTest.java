package com.quareto.sociax.thinksnsbase.base;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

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
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListLoaderTest {

    @Test
    public void cacheShowsFirstAndAnUnreadableReplyKeepsTheList() throws Exception {
        StubServer.start();
        IndustryActivity picker = Robolectric.buildActivity(IndustryActivity.class).setup().get();
        FragmentIndustryList list = (FragmentIndustryList) picker.getSupportFragmentManager().findFragmentById(R.id.linear_fragment);
        StubServer.idleUntil(() -> list.adapter.getCount() == 3);

        ListData<ModelIndustry> cached = new ListData<>();
        cached.add(new ModelIndustry(new JSONObject("{\"id\":9,\"name\":\"缓存行业\"}")));
        SerialFileStore.saveObject(picker, cached, "industry");
        list.loader.loadData(true);
        assertEquals("缓存行业", list.adapter.getDataItem(0).getName());
        StubServer.idleUntil(() -> "互联网".equals(list.adapter.getDataItem(0).getName()));
        assertEquals(3, ((ListData<?>) SerialFileStore.loadObject(picker, "industry")).size());

        list.loader.responseHandler.onSuccess(200, null, "<html>busy</html>".getBytes());
        assertEquals(3, list.adapter.getCount());
        assertEquals("互联网", list.adapter.getDataItem(0).getName());
    }

    @Test
    public void nextPageStartsAfterTheAdaptersLastId() throws Exception {
        final List<Integer> cursors = new ArrayList<>();
        final BaseDataAdapter<Integer> adapter = new BaseDataAdapter<Integer>(RuntimeEnvironment.getApplication()) {
            public int getMaxId() {
                return getLastItem();
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                return null;
            }
        };
        final boolean[] more = new boolean[1];
        BaseDataHolder<Integer> holder = new BaseDataHolder<Integer>() {
            public void onLoadData(ListData<Integer> list, boolean refresh, boolean hasMore) {
                if (refresh) adapter.getDataList().clear();
                adapter.getDataList().addAll(list);
                more[0] = hasMore;
            }

            public void onLoadError(String message) {
            }

            public BaseDataAdapter<Integer> getAdapter() {
                return adapter;
            }
        };
        BaseDataLoader<Integer> loader = new BaseDataLoader<Integer>(RuntimeEnvironment.getApplication(), holder) {
            public ListData<Integer> parseList(String json) {
                ListData<Integer> list = new ListData<>();
                for (String id : json.split(",")) list.add(Integer.valueOf(id));
                return list;
            }

            public void requestData() {
                cursors.add(getMaxId());
            }
        };
        loader.loadData(true);
        loader.responseHandler.onSuccess(200, null, "40,39,38,37,36,35,34,33,32,31,30,29,28,27,26,25,24,23,22,21".getBytes());
        assertTrue(more[0]);
        loader.loadData(false);
        loader.responseHandler.onSuccess(200, null, "20,19".getBytes());
        assertEquals(Arrays.asList(0, 21), cursors);
        assertEquals(22, adapter.getCount());
        assertFalse(more[0]);
    }
}
