package com.quareto.sociax.thinksnsbase.base;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quareto.sociax.t4.android.storage.SerialFileStore;
import com.quareto.sociax.thinksnsbase.bean.ListData;

import org.apache.http.Header;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * Loads a list page by page from the server through requestData(), whose reply comes back to
 * responseHandler. A refresh shows the cached first page first and caches the new one.
 */
public abstract class BaseDataLoader<T> {
    protected Context context;
    protected BaseDataHolder<T> dataHolder;
    private String cacheKey;
    private boolean refreshing;

    protected AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] body) {
            ListData<T> list = parseList(body == null ? "" : new String(body, StandardCharsets.UTF_8));
            if (list == null) {
                dataHolder.onLoadError("unreadable reply");
                return;
            }
            if (refreshing && getCacheKey() != null) {
                SerialFileStore.saveObject(context, list, getCacheKey());
            }
            dataHolder.onLoadData(list, refreshing, list.size() >= getPageSize());
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
            dataHolder.onLoadError(error == null ? String.valueOf(statusCode) : error.getMessage());
        }
    };

    public BaseDataLoader(Context context, BaseDataHolder<T> dataHolder) {
        this.context = context;
        this.dataHolder = dataHolder;
    }

    /** Reloads the first page (refresh) or fetches the next one. */
    public void loadData(boolean refresh) {
        refreshing = refresh;
        if (refresh) {
            loadCache();
        }
        requestData();
    }

    /** Shows the cached first page, if any. */
    public void loadCache() {
        Serializable cache = getCacheKey() == null ? null : SerialFileStore.loadObject(context, getCacheKey());
        if (cache != null) {
            ListData<T> list = readCache(cache);
            dataHolder.onLoadData(list, true, list.size() >= getPageSize());
        }
    }

    public abstract ListData<T> parseList(String json);

    public abstract void requestData();

    @SuppressWarnings("unchecked")
    protected ListData<T> readCache(Serializable serializable) {
        return (ListData<T>) serializable;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    protected int getPageSize() {
        return 20;
    }

    /** The paging cursor: 0 for the first page, else the adapter's last id. */
    public int getMaxId() {
        return refreshing ? 0 : dataHolder.getAdapter().getMaxId();
    }
}
