/*
 * Sets up a list of ModelWeibo posts filtered by a numeric type taken from the fragment arguments.
 * That type is passed to MyWeiboListLoader and also mapped by getCacheKey to a word, so each known
 * type keeps its own cache key while unknown types share the broadcast one. Like its sibling
 * lists, it reads a refresh flag, stays on the default EventBus between onCreate and onDestroy,
 * and reloads an empty list on a tab tap.
 */
package com.quareto.sociax.t4.android.fragment;

import android.content.IntentFilter;
import android.os.Bundle;

import com.shenyi.swwbo.R;
import com.quareto.sociax.t4.adapter.WeiboListAdapter;
import com.quareto.sociax.t4.android.loader.MyWeiboListLoader;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.base.BaseDataAdapter;

import org.greenrobot.eventbus.EventBus;

public class FragmentWeiboListViewMy extends FragmentWeiboListViewNew {

    /**
     * 微博类型：1 supply、2 inquiry、3 job，其他为 broadcast
     */
    private int weiboType = 0;
    boolean refresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Unlike the sibling lists, the default here is true, but only when arguments exist;
            // with no arguments the field stays false.
            refresh = getArguments().getBoolean("refresh", true);
            // Both initLoader and getCacheKey depend on this value, so it has to be set before
            // either runs.
            weiboType = getArguments().getInt("type", 0);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getContentLayout() {
        return super.getContentLayout();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initListView() {
        super.initListView();
        listView.setDividerHeight(UnitSociax.dip2px(getActivity(), 0.5f));
        listView.setSelector(R.drawable.list_selector);
    }

    @Override
    protected void initLoader() {
        // weiboType goes to the loader and also picks the cache key through getCacheKey, so the
        // two always agree.
        loader = new MyWeiboListLoader(getActivity(), this, this, weiboType);
        loader.setCacheKey(getCacheKey());
    }

    @Override
    protected IntentFilter createReceiverFilter() {
        return null;
    }

    @Override
    protected boolean needRefresh() {
        return refresh;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected String getCacheKey() {
        String type;
        // Example: type 2 gives "inquiry", while type 0 and an unknown type such as 7 both give
        // "broadcast", so those two share one cache key.
        switch (weiboType) {
            case 0:
                type = "broadcast";
                break;
            case 1:
                type = "supply";
                break;
            case 2:
                type = "inquiry";
                break;
            case 3:
                type = "job";
                break;
            default:
                type = "broadcast";
                break;
        }
        return type;
    }

    @Override
    public void onTabClickListener() {
        // 列表为空时重新加载
        if (adapter != null && adapter.getDataList().size() == 0) {
            // Only an existing adapter with zero items triggers the reload.
            loader.loadData(true);
        }
    }

    @Override
    protected BaseDataAdapter<ModelWeibo> createAdapter() {
        return new WeiboListAdapter(getActivity(), this, listView);
    }

}
