/*
 * Shows the broadcast post list inside the shared post-list fragment, with a thinner divider and a
 * custom selector. Data comes from BroadcastWeiboAdapter under the fixed cache key
 * "broadcast_weibo". The "refresh" argument read in onCreate is what needRefresh later returns.
 * The fragment registers on the EventBus in onCreate and unregisters in onDestroy, so its lifetime
 * on the bus matches the fragment's.
 */
package com.quareto.sociax.android.weibo.broadcast;

import android.content.IntentFilter;
import android.os.Bundle;

import com.shenyi.swwbo.R;
import com.quareto.sociax.t4.adapter.WeiboListAdapter;
import com.quareto.sociax.t4.android.fragment.FragmentWeiboListViewNew;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.base.BaseDataAdapter;

import org.greenrobot.eventbus.EventBus;

public class FragmentWeiboListViewBroadcast extends FragmentWeiboListViewNew {
    boolean refreshOnCreate = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The "refresh" argument alone decides needRefresh(). Without arguments it stays
            // false.
            refreshOnCreate = getArguments().getBoolean("refresh", false);
        }

        // Paired with the unregister in onDestroy. Registering twice without unregistering would
        // make EventBus throw.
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
        // Converts 0.5 dp to pixels for the current screen density.
        listView.setDividerHeight(UnitSociax.dip2px(getActivity(), 0.5f));
        listView.setSelector(R.drawable.list_selector);
    }

    @Override
    protected void initLoader() {
        // The fragment serves as both the data holder and the item click listener of the loader.
        loader = new BroadcastWeiboAdapter(getActivity(), this, this);
        loader.setCacheKey(getCacheKey());
    }

    @Override
    protected IntentFilter createReceiverFilter() {
        // Returning null means this list sets up no broadcast receiver filter.
        return null;
    }

    @Override
    protected boolean needRefresh() {
        return refreshOnCreate;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected String getCacheKey(){
        return "broadcast_weibo";
    }

    @Override
    public void onTabClickListener() {
        // A tab click only triggers a load when the list is empty. A list that already has items
        // is left alone.
        if(adapter != null && adapter.getDataList().size() == 0){
            loader.loadData(true);
        }
    }

    @Override
    protected BaseDataAdapter<ModelWeibo> createAdapter() {
        return new WeiboListAdapter(getActivity(), this, listView);
    }
}
