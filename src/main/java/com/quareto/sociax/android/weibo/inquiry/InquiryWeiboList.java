package com.quareto.sociax.android.weibo.inquiry;

import android.content.Context;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.interfaces.WeiboListViewClickListener;
import com.quareto.sociax.t4.android.loader.WeiboListLoader;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.thinksnsbase.base.BaseDataHolder;

/**
 * Weibo list loader that adds inquiry filters to every request. Each filter is an int field
 * that stays 0 until its setter runs.
 */
public class InquiryWeiboList extends WeiboListLoader {


    int districtId;
    int cityId;
    int provinceId;

    public InquiryWeiboList(Context context, BaseDataHolder<ModelWeibo> h, WeiboListViewClickListener listener) {
        super(context, h, listener);
    }

    public void setAreaIds(int districtId, int cityId, int provinceId) {
        this.districtId = districtId;
        this.cityId = cityId;
        this.provinceId = provinceId;
    }

    /**
     * Sent unchanged with every page request. It is 2 until setStatus is called.
     */
    int status = 2;

    public void setStatus(int status) {
        this.status = status;
    }

    int tabId;

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    int groupId;

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    @Override
    public void requestData() {
        // Argument order matters here: ageMax is passed before ageMin.
        new Api.BroadcastApi().getInquiryList(getMaxId(), getPageSize(), tabId, groupId, ageMax, ageMin, unusedCity, status, districtId, cityId, provinceId, responseHandler);
    }

    int unusedCity;
    int ageMin;
    int ageMax;

}
