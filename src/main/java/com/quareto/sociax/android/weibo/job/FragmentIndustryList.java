/*
 * Shows one level of the industry tree, loaded by IndustryListLoader for the parent id passed
 * through newInstance. A tapped row goes to the hosting IndustryActivity, which either opens the
 * next level or returns the choice. The id is stored in the "industry" argument, so onCreate can
 * read it back after recreation.
 */
package com.quareto.sociax.android.weibo.job;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quareto.sociax.t4.model.ModelIndustry;
import com.quareto.sociax.thinksnsbase.base.BaseDataAdapter;
import com.quareto.sociax.thinksnsbase.base.BaseListFragment;

public class FragmentIndustryList extends BaseListFragment<ModelIndustry> {

    private int industryId;
    private IndustryAdapter industryAdapter;

    public static FragmentIndustryList newInstance(int pid) {
        FragmentIndustryList f = new FragmentIndustryList();
        Bundle b = new Bundle();
        b.putInt("industry", pid);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        Bundle args = getArguments();
        industryId = args.getInt("industry");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (getActivity() instanceof IndustryActivity) {
            // List positions run one ahead of adapter items, so position 0 is ignored and, for
            // example, position 3 selects data item 2.
            if (position > 0) {
                ((IndustryActivity) getActivity()).onIndustrySelected(industryAdapter.getDataItem(position - 1));
            }
        }
    }

    @Override
    protected BaseDataAdapter<ModelIndustry> createAdapter() {
        // The adapter is kept in a field so that onItemClick can look up items.
        return industryAdapter = new IndustryAdapter(getContext());
    }

    @Override
    protected void initLoader() {
        loader = new IndustryListLoader(getContext(), this, industryId);
        // The cache key is the same string whatever industryId is.
        loader.setCacheKey("inquiry_Category");
    }
}
