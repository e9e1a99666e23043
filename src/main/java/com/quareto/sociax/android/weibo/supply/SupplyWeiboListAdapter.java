package com.quareto.sociax.android.weibo.supply;

import android.content.Context;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.loader.WeiboListLoader;
import com.quareto.sociax.t4.android.interfaces.WeiboListViewClickListener;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.thinksnsbase.base.BaseDataHolder;

/**
 * Weibo list loader that sends the supply filters with every page request.
 */
public class SupplyWeiboListAdapter extends WeiboListLoader {
    int timeRange;
    int areaLevel;
    int cityId;
    int districtId;
    int streetId;
    int sortOrder;
    /**
     * timeRange, areaLevel and categoryFilter have no setters here, so they are sent as 0.
     */
    int categoryFilter;
    int viewType;
    /**
     * The default 2 matches the activity's starting status.
     */
    int status = 2;

    public SupplyWeiboListAdapter(Context context, BaseDataHolder<ModelWeibo> t, WeiboListViewClickListener clickListener) {
        super(context, t, clickListener);
    }

    public void setAreaIds(int cityId, int districtId, int streetId) {
        this.cityId = cityId;
        this.districtId = districtId;
        this.streetId = streetId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public void requestData() {
        // Every filter is read at request time, so setters take effect on the next refresh or
        // page.
        new Api.BroadcastApi().getSupplyWeibo(getPageSize(), getMaxId(), viewType, sortOrder, categoryFilter, areaLevel, timeRange, status, cityId, districtId, streetId, responseHandler);
    }
}
