/*
 * Shows each ModelIndustry as one line of text, its name, in a list backed by BaseDataAdapter,
 * with rows taken from the item_textview layout.
 */
package com.quareto.sociax.android.weibo.job;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shenyi.swwbo.R;
import com.quareto.sociax.t4.model.ModelIndustry;
import com.quareto.sociax.thinksnsbase.base.BaseDataAdapter;

public class IndustryAdapter extends BaseDataAdapter<ModelIndustry> {
    public IndustryAdapter(Context context) {
        super(context);
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView = null;
        // A recycled view is reused as the TextView only when it carries a tag_viewholder tag; in
        // every other case a fresh row is inflated, using the parent for layout params but not
        // attached to it.
        if (view == null || view.getTag(R.id.tag_viewholder) == null) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            view = textView = (TextView)inflater.inflate(R.layout.item_textview, viewGroup, false);
        } else {
            textView = (TextView) view;
        }
        ModelIndustry industry = getDataItem(i);
        // A null item leaves the row with no text.
        textView.setText(industry != null ? industry.getName() : null);
        return view;
    }
}
