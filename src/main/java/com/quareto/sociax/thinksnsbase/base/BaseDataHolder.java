package com.quareto.sociax.thinksnsbase.base;

import com.quareto.sociax.thinksnsbase.bean.ListData;

/** What a loader hands its results to. */
public interface BaseDataHolder<T> {

    /** A loaded list: the first page (refresh) or the next one; hasMore when a further page may follow. */
    void onLoadData(ListData<T> list, boolean refresh, boolean hasMore);

    void onLoadError(String message);

    /** The adapter the loader pages from. */
    BaseDataAdapter<T> getAdapter();
}
