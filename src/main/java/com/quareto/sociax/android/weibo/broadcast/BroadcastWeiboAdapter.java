/*
 * Paged loader for the broadcast post list. The list-fragment machinery calls requestData, which
 * asks the broadcast API for one page and hands the reply to the loader's shared responseHandler.
 */
package com.quareto.sociax.android.weibo.broadcast;

import android.content.Context;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.loader.WeiboListLoader;
import com.quareto.sociax.t4.android.interfaces.WeiboListViewClickListener;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.thinksnsbase.base.BaseDataHolder;

public class BroadcastWeiboAdapter extends WeiboListLoader {
    public BroadcastWeiboAdapter(Context context, BaseDataHolder<ModelWeibo> h,
                                 WeiboListViewClickListener itemListener) {
        super(context, h, itemListener);
    }

    @Override
    public void requestData() {
        // Paging goes by page size and the max id from the base loader, so each request continues
        // after the last item already held instead of by page number.
        new Api.BroadcastApi().getWeiboList(getPageSize(), getMaxId(), responseHandler);
    }
}
