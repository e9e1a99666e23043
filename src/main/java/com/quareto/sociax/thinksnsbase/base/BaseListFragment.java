/*
 * Sets up a list screen in a fixed order: onCreateView inflates the layout and runs initListView,
 * which creates the adapter and adds the header and optional footer before the adapter is set.
 * onViewCreated then calls initLoader, which must assign loader, and then starts the first load.
 * Loaded pages come back to onLoadData, which fills the adapter and shows or hides the footer.
 */
package com.quareto.sociax.thinksnsbase.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quareto.sociax.thinksnsbase.bean.ListData;
import com.shenyi.swwbo.R;

/**
 * A list with one header row and, when the adapter has one, a "load more" footer. The loader
 * from initLoader() fills the adapter from createAdapter().
 */
public abstract class BaseListFragment<T> extends Fragment implements BaseDataHolder<T>, AdapterView.OnItemClickListener {
    public ListView listView;
    public BaseDataAdapter<T> adapter;
    public BaseDataLoader<T> loader;
    protected TextView footerView;

    protected abstract BaseDataAdapter<T> createAdapter();

    protected abstract void initLoader();

    protected int getContentLayout() {
        return R.layout.fragment_base_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getContentLayout(), container, false);
        listView = (ListView) root.findViewById(R.id.list_view);
        initListView();
        return root;
    }

    protected void initListView() {
        // This empty header takes list position 0, so positions given to onItemClick are one
        // greater than the matching index in the adapter's data list.
        listView.addHeaderView(new View(getContext()));
        adapter = createAdapter();
        // The footer is added before setAdapter, because older ListView versions accept header and
        // footer views only before the adapter is set.
        if (adapter.hasFooterView()) {
            footerView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.list_footer, listView, false);
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the footer fetches the next page, not a refresh.
                    loader.loadData(false);
                }
            });
            // Hidden until a load reports that more may follow.
            footerView.setVisibility(View.GONE);
            listView.addFooterView(footerView, null, false);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLoader();
        startLoading();
    }

    /** First load when the list shows. */
    protected void startLoading() {
        // Runs only after initLoader, so loader must be assigned by then or this throws.
        loader.loadData(true);
    }

    @Override
    public void onLoadData(ListData<T> list, boolean refresh, boolean hasMore) {
        // A refresh can arrive twice, first the cached page and then the fresh one; clearing on
        // each refresh lets the second replace the first instead of adding to it.
        if (refresh) {
            adapter.getDataList().clear();
        }
        adapter.getDataList().addAll(list);
        // Called after each change, since the adapter's list is changed directly and the ListView
        // learns of it only through this call.
        adapter.notifyDataSetChanged();
        if (footerView != null) {
            footerView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onLoadError(String message) {
    }

    @Override
    public BaseDataAdapter<T> getAdapter() {
        return adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
