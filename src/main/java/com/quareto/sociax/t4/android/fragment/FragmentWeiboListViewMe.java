/*
 * Sets up the list of the user's own ModelWeibo posts, differing from the friends list only in its
 * MeWeiboListLoader and the cache key "me_weibo". The refresh argument is read in onCreate and
 * handed back through needRefresh. The fragment stays registered on the default EventBus from
 * onCreate to onDestroy. The list view gets a thin divider and a selector drawable.
 */
package com.quareto.sociax.t4.android.fragment;

import android.content.IntentFilter;
import android.os.Bundle;

import com.shenyi.swwbo.R;
import com.quareto.sociax.t4.adapter.WeiboListAdapter;
import com.quareto.sociax.t4.android.loader.MeWeiboListLoader;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.base.BaseDataAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * use as me weibo
 */
public class FragmentWeiboListViewMe extends FragmentWeiboListViewNew {



    boolean refresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, refresh keeps its false initializer, and a missing key also yields
        // false.
        if (getArguments() != null) {
            refresh = getArguments().getBoolean("refresh", false);
        }
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getContentLayout() {
        return super.getContentLayout();
    }




    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops bus delivery ahead of the base class
        // teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    protected void initListView() {
        super.initListView();
        // Half a dip is converted to device pixels, so the divider stays equally thin on every
        // screen density.
        listView.setDividerHeight(UnitSociax.dip2px(getActivity(), 0.5f));
        listView.setSelector(R.drawable.list_selector);

    }

    @Override
    protected void initLoader() {
        loader = new MeWeiboListLoader(getActivity(), this, this);
        // The loader's cache key must match getCacheKey, so both change together.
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
        return "me_weibo";
    }

    @Override
    public void onTabClickListener() {
        // 列表为空时重新加载
        if (adapter != null && adapter.getDataList().size() == 0) {
            loader.loadData(true);
        }
    }

    @Override
    protected BaseDataAdapter<ModelWeibo> createAdapter() {
        return new WeiboListAdapter(getActivity(), this, listView);
    }

}
