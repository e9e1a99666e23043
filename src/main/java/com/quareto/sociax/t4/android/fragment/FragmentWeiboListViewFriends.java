/*
 * Sets up the friends feed list of ModelWeibo items on top of FragmentWeiboListViewNew. onCreate
 * reads an optional refresh flag and joins the default EventBus. initLoader builds a
 * WeiboListLoader tagged with a fixed cache key, and createAdapter binds a WeiboListAdapter to the
 * shared listView. onDestroy leaves the bus again, and a tab tap reloads the list only when it is
 * empty.
 */
package com.quareto.sociax.t4.android.fragment;

import android.content.IntentFilter;
import android.os.Bundle;

import com.shenyi.swwbo.R;
import com.quareto.sociax.t4.adapter.WeiboListAdapter;
import com.quareto.sociax.t4.android.loader.WeiboListLoader;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.base.BaseDataAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * use as friends weibo
 */
public class FragmentWeiboListViewFriends extends FragmentWeiboListViewNew{


    /**
     * Reported by needRefresh; stays false when there are no arguments or no "refresh" key.
     */
    boolean refresh=false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            refresh = getArguments().getBoolean("refresh", false);
        }
        // Paired with the unregister in onDestroy so the bus drops this fragment when it is
        // destroyed.
        EventBus.getDefault().register(this);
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
        loader = new WeiboListLoader(getActivity(), this, this);
        // Tags the loader with "friends_weibo", the same value getCacheKey returns.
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
        return "friends_weibo";
    }

    @Override
    public void onTabClickListener() {
        // 列表为空时重新加载
        if (adapter != null && adapter.getDataList().size() == 0) {
            // Runs only when the adapter exists and holds zero items, so a populated list is left
            // alone.
            loader.loadData(true);
        }
    }

    @Override
    protected BaseDataAdapter<ModelWeibo> createAdapter() {
        return new WeiboListAdapter(getActivity(), this, listView);
    }

}
