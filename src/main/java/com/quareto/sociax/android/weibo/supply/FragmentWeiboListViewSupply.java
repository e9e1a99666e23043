/*
 * Shows the supply weibo list for one group. onCreate reads refresh, tid and gid from the
 * arguments, and initLoader hands tid and gid to a SupplyWeiboListAdapter that serves as the
 * loader, while rows are drawn by WeiboListAdapter. The cache key and the needRefresh answer both
 * come from those arguments, and the fragment stays registered with EventBus from onCreate until
 * onDestroy.
 */
package com.quareto.sociax.android.weibo.supply;

import android.content.IntentFilter;
import android.os.Bundle;

import com.shenyi.swwbo.R;
import com.quareto.sociax.t4.adapter.WeiboListAdapter;
import com.quareto.sociax.t4.android.fragment.FragmentWeiboListViewNew;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.base.BaseDataAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * 供应list
 */
public class FragmentWeiboListViewSupply extends FragmentWeiboListViewNew {

    /**
     * The system recreates fragments through a public no-argument constructor, so all input comes
     * from arguments.
     */
    public FragmentWeiboListViewSupply(){

    }

    boolean refresh = false;
    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, refresh stays false and both ids stay 0.
        if (getArguments() != null) {
            refresh = getArguments().getBoolean("refresh", false);
            typeId = getArguments().getInt("tid");
            groupId = getArguments().getInt("gid");
        }
        EventBus.getDefault().register(this);
    }
    int typeId;
    int groupId;
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Override
    protected void initListView() {
        super.initListView();
        // A half-dp divider, converted to pixels for the current screen.
        listView.setDividerHeight(UnitSociax.dip2px(getActivity(), 0.5f));
        listView.setSelector(R.drawable.list_selector);
    }

    @Override
    protected void initLoader() {
        // The supply list adapter doubles as the data loader.
        SupplyWeiboListAdapter supplyLoader = new SupplyWeiboListAdapter(getActivity(), this, this);
        supplyLoader.setTypeId(typeId);
        supplyLoader.setGroupId(groupId);
        loader = supplyLoader;
        loader.setCacheKey(getCacheKey());
    }

    @Override
    protected BaseDataAdapter<ModelWeibo> createAdapter() {
        return new WeiboListAdapter(getActivity(),this,listView);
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
        // For example, gid 12 gives the key supply_weibo12, so each group caches separately.
        return "supply_weibo" + groupId;
    }

    @Override
    public void onTabClickListener() {
        // Loads only when the list is empty; a tab tap on a filled list does nothing.
        if (adapter != null && adapter.getDataList().size() == 0) {
            loader.loadData(true);
        }
    }
}
