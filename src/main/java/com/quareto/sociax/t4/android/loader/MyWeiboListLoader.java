/*
 * Requests the user's own weibos for one channel and keeps the parsing of WeiboListLoader.
 */
package com.quareto.sociax.t4.android.loader;

import android.content.Context;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.interfaces.WeiboListViewClickListener;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.thinksnsbase.base.BaseDataHolder;

/**
 * The user's own weibos of one channel: 0 broadcast, 1 supply, 2 inquiry, 3 job.
 */
public class MyWeiboListLoader extends WeiboListLoader {
    /**
     * Fixed at construction and sent with every page request.
     */
    private final int type;

    public MyWeiboListLoader(Context context, BaseDataHolder<ModelWeibo> dataHolder, WeiboListViewClickListener listener, int type) {
        super(context, dataHolder, listener);
        this.type = type;
    }

    @Override
    public void requestData() {
        // Page size and max id come from the base loader, so paging works as it does for the other
        // feeds.
        new Api.BroadcastApi().getMyWeibo(getPageSize(), getMaxId(), type, responseHandler);
    }
}
