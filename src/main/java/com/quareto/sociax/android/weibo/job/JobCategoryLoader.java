/*
 * Fetches the job category list by asking the job API's getPositionList for parent 0. It parses
 * the JSON array into ModelJobCategory items and caches them under one fixed key.
 */
package com.quareto.sociax.android.weibo.job;

import android.content.Context;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.model.ModelJobCategory;
import com.quareto.sociax.thinksnsbase.base.BaseDataHolder;
import com.quareto.sociax.thinksnsbase.base.BaseDataLoader;
import com.quareto.sociax.thinksnsbase.bean.ListData;

import java.io.Serializable;

import org.json.JSONArray;

public class JobCategoryLoader extends BaseDataLoader<ModelJobCategory> {
    public JobCategoryLoader(Context context, BaseDataHolder<ModelJobCategory> dataHolder) {
        super(context, dataHolder);
    }
    // Items parsed before a malformed entry are still returned
    @Override
    public ListData<ModelJobCategory> parseList(String s) {
        JSONArray jsonArray = null;
        ListData<ModelJobCategory> listData = null;
        try {
            // If s is not a JSON array, listData is never created and null is returned.
            jsonArray = new JSONArray(s);
            listData = new ListData<ModelJobCategory>();
            for(int i = 0;i < jsonArray.length();i++){
                ModelJobCategory model = new ModelJobCategory(jsonArray.getJSONObject(i));
                listData.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listData;
    }

    @Override
    protected ListData<ModelJobCategory> readCache(Serializable serializable) {
        return (ListData<ModelJobCategory>)serializable;
    }

    @Override
    public String getCacheKey() {
        // The same key is used for every call, unlike the per-id keys of the industry and position
        // loaders.
        return "job_category";
    }

    @Override
    public void requestData() {
        new Api.JobApi().getPositionList(0, responseHandler);
    }
    @Override
    protected int getPageSize() {
        // requestData sends no paging arguments, and the page size reported here is the largest
        // int rather than a real page length.
        return Integer.MAX_VALUE;
    }
}
