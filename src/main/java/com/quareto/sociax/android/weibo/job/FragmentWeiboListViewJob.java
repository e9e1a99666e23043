/*
 * Lists job posts for the group and position read from the "gid" and "pid" arguments. initLoader
 * builds a SupplyWeiboLoader with those ids and industry 0, under a cache key made from both.
 * JobCategoryWeiboActivity later reaches into loader to change its filters and reload. The
 * fragment is registered on EventBus from onCreate until onDestroy.
 */
package com.quareto.sociax.android.weibo.job;

import android.content.IntentFilter;
import android.os.Bundle;

import com.shenyi.swwbo.R;
import com.quareto.sociax.t4.adapter.WeiboListAdapter;
import com.quareto.sociax.t4.android.fragment.FragmentWeiboListViewNew;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.base.BaseDataAdapter;

import org.greenrobot.eventbus.EventBus;

public class FragmentWeiboListViewJob extends FragmentWeiboListViewNew {

    private int groupId;
    private int positionId;
    boolean refresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both ids stay 0 and needRefresh returns false.
        if (getArguments() != null) {
            refresh = getArguments().getBoolean("refresh", false);
            groupId = getArguments().getInt("gid");
            positionId = getArguments().getInt("pid");
        }
        // The registration is paired with the unregister in onDestroy.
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
    protected BaseDataAdapter<ModelWeibo> createAdapter() {
        return new WeiboListAdapter(getActivity(), this, listView);
    }


    @Override
    protected void initLoader() {
        SupplyWeiboLoader jobLoader = new SupplyWeiboLoader(getActivity(), this, this);
        // The third id is the industry; it stays 0 until the hosting activity's refreshWeiboList
        // sets all ids again.
        jobLoader.setIds(groupId, positionId, 0);
        jobLoader.setCacheKey(getCacheKey());
        loader = jobLoader;
    }

    @Override
    protected IntentFilter createReceiverFilter() {
        // Returns no intent filter.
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
        // For example, gid 5 and pid 12 give "job_weibo5_12", so each group and position pair is
        // cached on its own.
        return "job_weibo" + groupId + "_" + positionId;
    }


    @Override
    public void onTabClickListener() {
        // Tapping the tab loads data only when the list is still empty; an existing list is left
        // alone.
        if (adapter != null && adapter.getDataList().size() == 0) {
            loader.loadData(true);
        }
    }
}
