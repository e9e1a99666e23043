/*
 * Turns a JSON array reply into ModelWeibo items, one per element in order, and requests the
 * friends feed by page size and max id.
 */
package com.quareto.sociax.t4.android.loader;

import android.content.Context;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.t4.android.interfaces.WeiboListViewClickListener;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.thinksnsbase.base.BaseDataHolder;
import com.quareto.sociax.thinksnsbase.base.BaseDataLoader;
import com.quareto.sociax.thinksnsbase.bean.ListData;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Loads weibos; this one the friends feed. Subclasses change requestData() for other feeds.
 */
public class WeiboListLoader extends BaseDataLoader<ModelWeibo> {

    public WeiboListLoader(Context context, BaseDataHolder<ModelWeibo> dataHolder, WeiboListViewClickListener listener) {
        super(context, dataHolder);
    }

    /**
     * Each element must be an object that ModelWeibo accepts. A reply that is not an array, or any
     * element that fails, yields null rather than a partial list, while [] gives an empty list.
     */
    @Override
    public ListData<ModelWeibo> parseList(String json) {
        try {
            JSONArray array = new JSONArray(json);
            ListData<ModelWeibo> list = new ListData<ModelWeibo>();
            for (int i = 0; i < array.length(); i++) {
                list.add(new ModelWeibo(array.getJSONObject(i)));
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public void requestData() {
        // Subclasses replace only this call and keep the parsing above.
        new Api.BroadcastApi().getFriendsWeibo(getPageSize(), getMaxId(), responseHandler);
    }
}
