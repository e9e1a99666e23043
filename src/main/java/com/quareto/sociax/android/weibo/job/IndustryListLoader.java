package com.quareto.sociax.android.weibo.job;

import android.content.Context;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.model.ModelIndustry;
import com.quareto.sociax.thinksnsbase.base.BaseDataHolder;
import com.quareto.sociax.thinksnsbase.base.BaseDataLoader;
import com.quareto.sociax.thinksnsbase.bean.ListData;

import java.io.Serializable;

import org.json.JSONArray;

/**
 * Loads the industries under one parent id from the job API and caches them under "industry" and that id.
 */
public class IndustryListLoader extends BaseDataLoader<ModelIndustry> {
    private int parentId;
    public IndustryListLoader(Context context, BaseDataHolder<ModelIndustry> dataHolder, int parentId) {
        super(context, dataHolder);
        this.parentId = parentId;
    }
    // Items parsed before a malformed entry are still returned
    @Override
    public ListData<ModelIndustry> parseList(String s) {
        JSONArray jsonArray = null;
        ListData<ModelIndustry> listData = null;
        try {
            // Input that is not a JSON array makes this method return null, not an empty list.
            jsonArray = new JSONArray(s);
            listData = new ListData<ModelIndustry>();
            for(int i = 0;i < jsonArray.length();i++){
                ModelIndustry model = new ModelIndustry(jsonArray.getJSONObject(i));
                listData.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listData;
    }

    @Override
    protected ListData<ModelIndustry> readCache(Serializable serializable) {
        // The cached object must be a ListData written by this loader. The cast does not check the
        // element type.
        return (ListData<ModelIndustry>)serializable;
    }

    @Override
    public String getCacheKey() {
        // One key per parentId, so each level caches its own industries.
        return "industry" + parentId;
    }

    @Override
    public void requestData() {
        new Api.JobApi().getIndustryList(parentId, responseHandler);
    }
}
