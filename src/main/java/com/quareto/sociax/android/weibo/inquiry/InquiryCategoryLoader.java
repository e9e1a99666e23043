/*
 * Loads the category list of one inquiry tab. requestData asks the supply API for the categories
 * of tabId. parseList turns the reply, a JSON array, into ModelSupplyCategory entries. Cached
 * lists are read back by a direct cast, and the cache key is built per tab.
 */
package com.quareto.sociax.android.weibo.inquiry;

import android.content.Context;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.model.ModelSupplyCategory;
import com.quareto.sociax.thinksnsbase.base.BaseDataHolder;
import com.quareto.sociax.thinksnsbase.base.BaseDataLoader;
import com.quareto.sociax.thinksnsbase.bean.ListData;

import java.io.Serializable;

import org.json.JSONArray;

public class InquiryCategoryLoader extends BaseDataLoader<ModelSupplyCategory> {
    private int tabId;

    public InquiryCategoryLoader(Context context, BaseDataHolder<ModelSupplyCategory> h, int tid) {
        super(context, h);
        tabId = tid;
    }


    @Override
    public ListData<ModelSupplyCategory> parseList(String json) {
        // Returns null when the reply is not a JSON array or an entry fails to build, and an empty
        // list for "[]".
        ListData<ModelSupplyCategory> l = null;
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(json);
            l = new ListData<ModelSupplyCategory>();
            for(int i=0; i<jsonArray.length(); i++){
                ModelSupplyCategory modelSupplyCategory = new ModelSupplyCategory(jsonArray.getJSONObject(i));
                l.add(modelSupplyCategory);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return l;
    }

    @Override
    protected ListData<ModelSupplyCategory> readCache(Serializable data) {
        return (ListData<ModelSupplyCategory>)data;
    }

    @Override
    public String getCacheKey() {
        // For example, tab 5 gives "inquiry_category5".
        return "inquiry_category" + tabId;
    }

    @Override
    protected int getPageSize() {
        // requestData sends only the tab id and passes no page size or max id, so the largest int
        // size treats the whole list as a single page.
        return Integer.MAX_VALUE;
    }

    @Override
    public void requestData() {
        Api.SupplyApi api = new Api.SupplyApi();
        api.getCategoryList(tabId, responseHandler);
    }
}
