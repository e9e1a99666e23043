/*
 * Loads the category groups under one parent category id and turns the JSON array reply into
 * ModelSupplyCategory items. requestData sends the request through the supply API with the base
 * loader's response handler, and parseList reads the reply. The cache key includes the category
 * id, so each parent's groups are cached separately.
 */
package com.quareto.sociax.android.weibo.supply;

import android.content.Context;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.model.ModelSupplyCategory;
import com.quareto.sociax.thinksnsbase.base.BaseDataHolder;
import com.quareto.sociax.thinksnsbase.base.BaseDataLoader;
import com.quareto.sociax.thinksnsbase.bean.ListData;

import java.io.Serializable;

import org.json.JSONArray;

public class SupplyCategoryLoader extends BaseDataLoader<ModelSupplyCategory> {

    private int categoryId;

    public SupplyCategoryLoader(Context context, BaseDataHolder<ModelSupplyCategory> dataHolder, int categoryId) {
        super(context, dataHolder);
        this.categoryId=categoryId;
    }

    @Override
    public String getCacheKey() {
        return "supply_category" + categoryId;
    }

    @Override
    public void requestData() {
        new Api.SupplyApi().getCategoryList(categoryId,responseHandler);
    }

    @Override
    protected int getPageSize() {
        return Integer.MAX_VALUE;
    }

    @Override
    protected ListData<ModelSupplyCategory> readCache(Serializable serializable) {
        return (ListData<ModelSupplyCategory>) serializable;
    }

    @Override
    public ListData<ModelSupplyCategory> parseList(String json) {
        // If the text is not a JSON array, the exception is only printed and null is returned. If
        // an element is not an object, the items parsed before it are returned.
        ListData<ModelSupplyCategory> data= null;
        try {
            JSONArray list=new JSONArray(json);
            data=new ListData<>();
            for (int i = 0; i < list.length(); i++) {
                data.add(new ModelSupplyCategory(list.getJSONObject(i)));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return data;
    }
}
