/*
 * Lists weibos from the digg feed with the shared weibo adapter and a loader that changes only the
 * request, so parsing stays in WeiboListLoader. With the base defaults it loads from the server on
 * start and takes no broadcast reloads.
 */
package com.quareto.sociax.t4.android.fragment;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.adapter.WeiboListAdapter;
import com.quareto.sociax.t4.android.loader.WeiboListLoader;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.thinksnsbase.base.BaseDataAdapter;

/**
 * The user's weibos that others digged.
 */
public class FragmentDiggMeWeibo extends FragmentWeiboListViewNew {

    @Override
    protected BaseDataAdapter<ModelWeibo> createAdapter() {
        return new WeiboListAdapter(getActivity(), this, listView);
    }

    @Override
    protected void initLoader() {
        loader = new WeiboListLoader(getActivity(), this, this) {
            @Override
            public void requestData() {
                new Api.BroadcastApi().getDiggWeibo(getPageSize(), getMaxId(), responseHandler);
            }
        };
    }

    /**
     * Tapping the tab that is already shown does nothing here.
     */
    @Override
    public void onTabClickListener() {
    }
}
