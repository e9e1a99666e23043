package com.quareto.sociax.android.weibo.job;

import android.content.Context;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.loader.WeiboListLoader;
import com.quareto.sociax.t4.android.interfaces.WeiboListViewClickListener;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.thinksnsbase.base.BaseDataHolder;

/**
 * Weibo list loader with supply filters. Values set through the setters take effect on the next
 * requestData call.
 */
public class SupplyWeiboLoader extends WeiboListLoader {

    public SupplyWeiboLoader(Context context, BaseDataHolder<ModelWeibo> dataHolder, WeiboListViewClickListener listViewClickListener) {
        super(context, dataHolder, listViewClickListener);
    }
    /**
     * Ids that are never set stay 0 and strings stay null. topic and source have no setter in this
     * class.
     */
    int categoryId, cityId, sortType;
    String keyword, tag, topic, startDate, endDate, source, order, region;
    public void setFilters(String startDate, String endDate, String order) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.order = order;
    }
    public void setIds(int categoryId, int cityId, int sortType) {
        this.categoryId = categoryId;
        this.cityId = cityId;
        this.sortType = sortType;
    }
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
    public void setTag(String tag) {
        this.tag = tag;
    }
    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public void requestData() {
        // The base loader's page size and max id set the paging position. The argument order must
        // match getWeiboList.
        new Api.BroadcastApi().getWeiboList(getPageSize(), getMaxId(), categoryId, cityId, sortType, keyword, tag, topic, region, source, startDate, endDate, order, responseHandler);
    }
}
