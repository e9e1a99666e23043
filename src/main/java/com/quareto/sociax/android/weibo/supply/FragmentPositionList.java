/*
 * Shows the positions of one group, taken from the pid argument. On a tap it hands the chosen
 * SupplyPosition to the hosting SupplyPositionActivity.
 */
package com.quareto.sociax.android.weibo.supply;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quareto.sociax.thinksnsbase.base.BaseDataAdapter;
import com.quareto.sociax.thinksnsbase.base.BaseListFragment;

public class FragmentPositionList extends BaseListFragment<SupplyPosition> {
    private int groupId;
    public static FragmentPositionList newInstance(int groupId) {
        FragmentPositionList list = new FragmentPositionList();
        Bundle bundle = new Bundle();
        bundle.putInt("pid", groupId);
        list.setArguments(bundle);
        return list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is kept across configuration changes, so groupId and positionAdapter
        // survive with it.
        setRetainInstance(true);
        groupId = getArguments().getInt("pid");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is not a data row, so the data index is i - 1 and tapping position 1 selects
        // the first item. Taps inside any other host activity are ignored.
        if (getActivity() instanceof SupplyPositionActivity && i > 0) {
            ((SupplyPositionActivity)getActivity()).selectPosition(positionAdapter.getDataItem(i - 1));
        }
    }

    private SupplyPositionAdapter positionAdapter;
    @Override
    protected BaseDataAdapter<SupplyPosition> createAdapter() {
        return positionAdapter = new SupplyPositionAdapter(getContext());
    }

    @Override
    protected void initLoader() {
        loader = new SupplyPositionLoader(getContext(), this, groupId);
        // The same key is set whatever the groupId.
        loader.setCacheKey("supply_position");
    }
}
