package com.quareto.sociax.android.weibo.job;

import android.content.Context;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.model.ModelPosition;
import com.quareto.sociax.thinksnsbase.base.BaseDataHolder;
import com.quareto.sociax.thinksnsbase.base.BaseDataLoader;
import com.quareto.sociax.thinksnsbase.bean.ListData;

import java.io.Serializable;

import org.json.JSONArray;

/**
 * Loads the positions under one group id and caches them under "position_group" and that id.
 */
public class PositionGroupLoader extends BaseDataLoader<ModelPosition> {
    private int groupId;
    public PositionGroupLoader(Context context, BaseDataHolder<ModelPosition> dataHolder, int groupId) {
        super(context, dataHolder);
        this.groupId = groupId;
    }
    // Items parsed before a malformed entry are still returned
    @Override
    public ListData<ModelPosition> parseList(String s) {
        JSONArray jsonArray = null;
        ListData<ModelPosition> listData = null;
        try {
            // Input that is not a JSON array makes this method return null, not an empty list.
            jsonArray = new JSONArray(s);
            listData = new ListData<ModelPosition>();
            for(int i = 0;i < jsonArray.length();i++){
                ModelPosition model = new ModelPosition(jsonArray.getJSONObject(i));
                listData.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listData;
    }

    @Override
    protected ListData<ModelPosition> readCache(Serializable serializable) {
        // The cached object must be a ListData written by this loader. The cast does not check the
        // element type.
        return (ListData<ModelPosition>)serializable;
    }

    @Override
    public String getCacheKey() {
        // One key per groupId, so each group caches its own positions.
        return "position_group" + groupId;
    }

    @Override
    public void requestData() {
        // Uses the same endpoint as JobCategoryLoader, with the group id in place of 0.
        new Api.JobApi().getPositionList(groupId, responseHandler);
    }
}
