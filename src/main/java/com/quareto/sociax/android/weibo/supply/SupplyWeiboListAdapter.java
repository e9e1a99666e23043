/*
 * Adds supply filters to the weibo list loader. Setters store the filter values in fields, and
 * requestData reads them when each request is built, so a change applies from the next load
 * onward.
 */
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
    /**
     * timeRange, areaLevel and categoryFilter have no setter in this class and stay 0 unless they
     * are set directly.
     */
    int timeRange;
    int areaLevel;
    int districtId;
    int cityId;
    int provinceId;
    int groupId;
    int categoryFilter;
    int typeId;
    /**
     * This is the same default of 2 as the activity's status field.
     */
    int status = 2;

    public SupplyWeiboListAdapter(Context context, BaseDataHolder<ModelWeibo> dataHolder, WeiboListViewClickListener clickListener) {
        super(context, dataHolder, clickListener);
    }

    /**
     * The parameter order is district, city, province, which is the reverse of the activity's
     * provinceId, cityId, districtId declaration.
     */
    public void setAreaIds(int districtId, int cityId, int provinceId) {
        this.districtId = districtId;
        this.cityId = cityId;
        this.provinceId = provinceId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    @Override
    public void requestData() {
        new Api.BroadcastApi().getSupplyWeibo(getPageSize(), getMaxId(), typeId, groupId, categoryFilter, areaLevel, timeRange, status, districtId, cityId, provinceId, responseHandler);
    }
}
