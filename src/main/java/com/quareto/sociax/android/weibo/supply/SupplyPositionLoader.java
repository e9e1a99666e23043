/*
 * Loads the positions whose parent is parentId from the supply API and parses the JSON array reply
 * into SupplyPosition objects. The cache key carries the parent id, so each level of the position
 * tree is cached separately.
 */
package com.quareto.sociax.android.weibo.supply;

import android.content.Context;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.thinksnsbase.base.BaseDataHolder;
import com.quareto.sociax.thinksnsbase.base.BaseDataLoader;
import com.quareto.sociax.thinksnsbase.bean.ListData;

import java.io.Serializable;

import org.json.JSONArray;

public class SupplyPositionLoader extends BaseDataLoader<SupplyPosition> {

    private int parentId;

    public SupplyPositionLoader(Context context, BaseDataHolder<SupplyPosition> dataHolder, int parentId) {
        super(context, dataHolder);
        this.parentId=parentId;
    }

    @Override
    public String getCacheKey() {
        return "supply_position" + parentId;
    }

    @Override
    public void requestData() {
        new Api.SupplyApi().getPositionList(parentId,responseHandler);
    }

    @Override
    protected ListData<SupplyPosition> readCache(Serializable serializable) {
        return (ListData<SupplyPosition>) serializable;
    }

    @Override
    public ListData<SupplyPosition> parseList(String json) {
        // Malformed JSON leaves data null. A bad element after some good ones returns the items
        // read before it, and the error is only printed.
        ListData<SupplyPosition> data= null;
        try {
            JSONArray list=new JSONArray(json);
            data=new ListData<>();
            for (int i = 0; i < list.length(); i++) {
                data.add(new SupplyPosition(list.getJSONObject(i)));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }
}
