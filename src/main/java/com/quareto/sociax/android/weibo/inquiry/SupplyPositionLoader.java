/*
 * Loads the child positions under one parent position id. requestData asks the supply API for the
 * list under positionId. parseList turns the JSON array reply into SupplyPosition entries. Cached
 * lists are read back by a direct cast, under a key built per parent id.
 */
package com.quareto.sociax.android.weibo.inquiry;

import android.content.Context;

import com.quareto.sociax.android.weibo.supply.SupplyPosition;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.thinksnsbase.base.BaseDataHolder;
import com.quareto.sociax.thinksnsbase.base.BaseDataLoader;
import com.quareto.sociax.thinksnsbase.bean.ListData;

import java.io.Serializable;

import org.json.JSONArray;

public class SupplyPositionLoader extends BaseDataLoader<SupplyPosition> {
    private int positionId;

    public SupplyPositionLoader(Context context, BaseDataHolder<SupplyPosition> h, int pid) {
        super(context, h);
        positionId = pid;
    }


    @Override
    public ListData<SupplyPosition> parseList(String json) {
        // Returns null when the reply is not a JSON array or an entry fails to build, and an empty
        // list for "[]".
        ListData<SupplyPosition> l = null;
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(json);
            l = new ListData<SupplyPosition>();
            for(int i=0; i<jsonArray.length(); i++){
                SupplyPosition modelSupplyPosition = new SupplyPosition(jsonArray.getJSONObject(i));
                l.add(modelSupplyPosition);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return l;
    }

    @Override
    protected ListData<SupplyPosition> readCache(Serializable data) {
        return (ListData<SupplyPosition>)data;
    }

    @Override
    public String getCacheKey() {
        return "supply_position" + positionId;
    }

    @Override
    public void requestData() {
        Api.SupplyApi api = new Api.SupplyApi();
        // Position 0 requests the root level, which is what InquiryPositionActivity opens first.
        api.getPositionList(positionId, responseHandler);
    }
}
