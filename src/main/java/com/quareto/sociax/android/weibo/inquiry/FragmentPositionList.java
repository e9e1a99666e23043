/*
 * One level of the position picker. The fragment lists the positions under parent id pid and
 * passes a tapped row up to InquiryPositionActivity. newInstance puts pid into the arguments, and
 * onCreate reads it back, so it must always be created through newInstance. createAdapter keeps a
 * reference to the adapter so onItemClick can look up the tapped item.
 */
package com.quareto.sociax.android.weibo.inquiry;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quareto.sociax.android.weibo.supply.SupplyPosition;
import com.quareto.sociax.android.weibo.supply.SupplyPositionAdapter;
import com.quareto.sociax.thinksnsbase.base.BaseDataAdapter;
import com.quareto.sociax.thinksnsbase.base.BaseListFragment;

public class FragmentPositionList extends BaseListFragment<SupplyPosition> {
    private SupplyPositionAdapter positionAdapter;
    private int positionId;
    public static FragmentPositionList newInstance(int pid){
        FragmentPositionList fragment = new FragmentPositionList();
        Bundle bundle = new Bundle();
        bundle.putInt("pid", pid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance is kept across configuration changes, so positionId and
        // positionAdapter survive with it.
        setRetainInstance(true);
        positionId = getArguments().getInt("pid");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(getActivity() instanceof InquiryPositionActivity){
            // Row 0 selects nothing. Row n maps to data item n - 1, so row 3 picks item 2.
            if(position > 0){
                ((InquiryPositionActivity) getActivity()).onPositionSelected(positionAdapter.getDataItem(position - 1));
            }
        }
    }

    @Override
    protected BaseDataAdapter<SupplyPosition> createAdapter() {
        positionAdapter = new SupplyPositionAdapter(getContext());
        return positionAdapter;
    }

    @Override
    protected void initLoader() {
        loader = new SupplyPositionLoader(getContext(), this, positionId);
        // The loader's own key is "supply_position" plus the pid, for example "supply_position7"
        // for pid 7.
        loader.setCacheKey("inquiry_position");
    }
}
