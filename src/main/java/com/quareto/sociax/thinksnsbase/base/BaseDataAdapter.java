/*
 * Keeps an adapter's items in a single list it owns, which callers fill through getDataList before
 * they call notifyDataSetChanged; row views are left to subclasses. BaseDataLoader pages from
 * getMaxId, and BaseListFragment decides through hasFooterView whether to add a footer.
 */
package com.quareto.sociax.thinksnsbase.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataAdapter<T> extends BaseAdapter {
    protected Context context;
    /**
     * Final, so callers change the contents in place and the list that BaseListFragment clears and
     * refills is always the one getCount reads.
     */
    private final List<T> dataList = new ArrayList<>();

    public BaseDataAdapter(Context context) {
        this.context = context;
    }

    public List<T> getDataList() {
        return dataList;
    }

    /** The item at a position, or null past the end. */
    public T getDataItem(int position) {
        // Negative positions also give null, so getItem never throws for positions off the list.
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    public T getLastItem() {
        return dataList.isEmpty() ? null : dataList.get(dataList.size() - 1);
    }

    public int getMaxId() {
        // Returns 0 here, which BaseDataLoader would send as the cursor for every page; a paged
        // adapter overrides it to return the id of its last item.
        return 0;
    }

    /** Whether the list shows a "load more" footer. */
    protected boolean hasFooterView() {
        return true;
    }

    public LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return getDataItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids shift when items are added to or removed from
        // the front.
        return position;
    }
}
