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


    int categoryId;
    int subCategoryId;
    int typeId;

    public InquiryWeiboList(Context context, BaseDataHolder<ModelWeibo> h, WeiboListViewClickListener listener) {
        super(context, h, listener);
    }

    public void setIds(int categoryId, int subCategoryId, int typeId) {
        this.categoryId = categoryId;
        this.subCategoryId = subCategoryId;
        this.typeId = typeId;
    }

    /**
     * Sent unchanged with every page request. It is 2 until setPageCount is called.
     */
    int pageCount = 2;

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    int sortId;

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    int regionId;

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    @Override
    public void requestData() {
        // Argument order matters here: ageMax is passed before ageMin.
        new Api.BroadcastApi().getInquiryList(getMaxId(), getPageSize(), sortId, regionId, ageMax, ageMin, cityId, pageCount, categoryId, subCategoryId, typeId, responseHandler);
    }

    int cityId;
    int ageMin;
    int ageMax;

}
