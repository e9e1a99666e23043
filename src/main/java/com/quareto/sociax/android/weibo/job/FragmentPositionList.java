/*
 * Shows one level of the position tree, loaded by PositionGroupLoader for the parent id given to
 * newInstance. A tapped row goes to the hosting PositionActivity, which records it in its path and
 * either opens the next level or returns the whole path.
 */
package com.quareto.sociax.android.weibo.job;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quareto.sociax.t4.model.ModelPosition;
import com.quareto.sociax.thinksnsbase.base.BaseDataAdapter;
import com.quareto.sociax.thinksnsbase.base.BaseListFragment;

public class FragmentPositionList extends BaseListFragment<ModelPosition> {

    private int parentId;
    private PositionAdapter positionAdapter;

    public static FragmentPositionList newInstance(int pid) {
        FragmentPositionList f = new FragmentPositionList();
        Bundle b = new Bundle();
        b.putInt("pid", pid);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        Bundle args = getArguments();
        // A missing "pid" reads as 0, which selects the top level.
        parentId = args.getInt("pid");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (getActivity() instanceof PositionActivity) {
            // Position 0 is not an adapter item, so position 2, for example, maps to data item 1.
            if (position > 0) {
                ((PositionActivity) getActivity()).onPositionSelected(positionAdapter.getDataItem(position - 1));
            }
        }
    }

    @Override
    protected BaseDataAdapter<ModelPosition> createAdapter() {
        // The adapter is kept in a field so that onItemClick can look up items.
        return positionAdapter = new PositionAdapter(getContext());
    }

    @Override
    protected void initLoader() {
        loader = new PositionGroupLoader(getContext(), this, parentId);
        // The cache key does not include parentId.
        loader.setCacheKey("job_position");
    }

}
