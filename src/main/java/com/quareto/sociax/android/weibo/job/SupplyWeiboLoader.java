/*
 * Builds a weibo list request from the filters held in its fields and sends it through
 * BroadcastApi; the rest of the loading is inherited from WeiboListLoader.
 */
package com.quareto.sociax.android.weibo.job;

import android.content.Context;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.loader.WeiboListLoader;
import com.quareto.sociax.t4.android.interfaces.WeiboListViewClickListener;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.thinksnsbase.base.BaseDataHolder;

/**
 * Weibo list loader with job filters. Values set through the setters take effect on the next
 * requestData call.
 */
public class SupplyWeiboLoader extends WeiboListLoader {

    public SupplyWeiboLoader(Context context, BaseDataHolder<ModelWeibo> dataHolder, WeiboListViewClickListener listViewClickListener) {
        super(context, dataHolder, listViewClickListener);
    }
    /**
     * Unset int filters stay 0 and unset strings stay null. Topic and source have no setter here,
     * so only code in this package can change them.
     */
    int groupId, positionId, industryId;
    String salary, experience, topic, districtId, cityId, source, provinceId, education;
    public void setAreaIds(String districtId, String cityId, String provinceId) {
        this.districtId = districtId;
        this.cityId = cityId;
        this.provinceId = provinceId;
    }
    public void setIds(int groupId, int positionId, int industryId) {
        this.groupId = groupId;
        this.positionId = positionId;
        this.industryId = industryId;
    }
    public void setSalary(String salary) {
        this.salary = salary;
    }
    public void setExperience(String experience) {
        this.experience = experience;
    }
    public void setEducation(String education) {
        this.education = education;
    }

    @Override
    public void requestData() {
        // Arguments are positional: page size, the max id for paging, then the three ids and the
        // string filters, so any change to getWeiboList's parameter order must be matched here.
        // After setIds(3, 0, 0), groupId 3 is sent with positionId and industryId both 0.
        new Api.BroadcastApi().getWeiboList(getPageSize(), getMaxId(), groupId, positionId, industryId, salary, experience, topic, education, source, districtId, cityId, provinceId, responseHandler);
    }
}
