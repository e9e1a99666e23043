/*
 * Shows each SupplyPosition of a level as its group title in a TextView, with no footer row. Items
 * come from the base data adapter through getDataItem, and a null item shows a null title.
 */
package com.quareto.sociax.android.weibo.supply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shenyi.swwbo.R;
import com.quareto.sociax.thinksnsbase.base.BaseDataAdapter;

public class SupplyPositionAdapter extends BaseDataAdapter<SupplyPosition>{

    public SupplyPositionAdapter(Context context) {
        super(context);
    }

    @Override
    protected boolean hasFooterView() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Views without the view-holder tag are inflated again. Otherwise the recycled view itself
        // is the TextView.
        if(convertView==null||convertView.getTag(R.id.tag_viewholder)==null){
            textView = (TextView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_textview, parent, false);
            convertView=textView;
        }else{
            textView= (TextView) convertView;
        }
        SupplyPosition supplyPosition = getDataItem(position);
        textView.setText(supplyPosition!=null?supplyPosition.getGroup_title():null);
        return convertView;
    }
}
