/*
 * Shows the inquiry post list for one group within one tab. It reads "refresh", "tid" and "gid"
 * from the arguments and passes the tab and group to an InquiryWeiboList loader. The cache key
 * includes the gid, so each group caches its list separately. InquiryCategoryWeiboActivity later
 * reaches into this fragment's loader to apply status and area filters.
 */
package com.quareto.sociax.android.weibo.inquiry;

import android.content.IntentFilter;
import android.os.Bundle;

import com.shenyi.swwbo.R;
import com.quareto.sociax.t4.adapter.WeiboListAdapter;
import com.quareto.sociax.t4.android.fragment.FragmentWeiboListViewNew;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.t4.unit.UnitSociax;
import com.quareto.sociax.thinksnsbase.base.BaseDataAdapter;

import org.greenrobot.eventbus.EventBus;

public class FragmentWeiboListViewInquiry extends FragmentWeiboListViewNew {
    boolean refreshOnCreate = false;
    int tabId, gid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            refreshOnCreate = getArguments().getBoolean("refresh", false);
            // Without arguments, tabId and gid stay 0 and refreshOnCreate stays false.
            tabId = getArguments().getInt("tid");
            gid = getArguments().getInt("gid");
        }

        // Paired with the unregister in onDestroy.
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
        InquiryWeiboList inquiryLoader = new InquiryWeiboList(getActivity(), this, this);
        // InquiryCategoryWeiboActivity.applyFilter casts the loader back to InquiryWeiboList, so
        // it must keep that type.
        inquiryLoader.setTabId(tabId);
        inquiryLoader.setGroupId(gid);
        loader = inquiryLoader;
        loader.setCacheKey(getCacheKey());
    }

    @Override
    protected IntentFilter createReceiverFilter() {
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
        // For example, gid 12 gives "inquiry_weibo12". All tabs share the same key for the same
        // gid.
        return "inquiry_weibo" + gid;
    }

    @Override
    public void onTabClickListener() {
        // A load only happens when the list is still empty.
        if(adapter != null && adapter.getDataList().size() == 0){
            loader.loadData(true);
        }
    }

    @Override
    protected BaseDataAdapter<ModelWeibo> createAdapter() {
        return new WeiboListAdapter(getActivity(), this, listView);
    }
}
