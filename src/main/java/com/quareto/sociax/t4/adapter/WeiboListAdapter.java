/*
 * Binds each ModelWeibo to a recycled listitem_weibo row: the text fields, a display line hidden
 * when empty, and one icon per attachment name, chosen by TypeNameUtil. getMaxId supplies the
 * paging cursor from the last item.
 */
package com.quareto.sociax.t4.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quareto.sociax.t4.android.interfaces.WeiboListViewClickListener;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.thinksnsbase.base.BaseDataAdapter;
import com.quareto.sociax.unit.TypeNameUtil;
import com.shenyi.swwbo.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A row per weibo: author, time, text, the supply/job/location summary and an icon per attachment.
 */
public class WeiboListAdapter extends BaseDataAdapter<ModelWeibo> {
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public WeiboListAdapter(Context context, WeiboListViewClickListener listener, ListView listView) {
        super(context);
    }

    /** The last weibo's id: the next page starts below it. */
    @Override
    public int getMaxId() {
        ModelWeibo last = getLastItem();
        // With no items this is 0, which the API treats as no limit, so the first page is the
        // newest. After a page ending with feed id 120 it is 120, and the next page holds ids
        // below 120.
        return last == null ? 0 : last.getFeed_id();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still holds the previous weibo's values, so every field below is set
        // again.
        View view = convertView != null ? convertView : getLayoutInflater(context).inflate(R.layout.listitem_weibo, parent, false);
        ModelWeibo weibo = getDataItem(position);
        ((TextView) view.findViewById(R.id.tv_weibo_uname)).setText(weibo.getUname());
        ((TextView) view.findViewById(R.id.tv_weibo_ctime)).setText(timeFormat.format(new Date(weibo.getCtime() * 1000)));
        ((TextView) view.findViewById(R.id.tv_weibo_content)).setText(weibo.getContent());
        TextView display = (TextView) view.findViewById(R.id.tv_weibo_display);
        display.setText(weibo.getDisplay());
        display.setVisibility(weibo.getDisplay().isEmpty() ? View.GONE : View.VISIBLE);
        LinearLayout attach = (LinearLayout) view.findViewById(R.id.ll_weibo_attach);
        // Removes the icons of the weibo this row showed before; without it, icons would pile up
        // as rows are reused.
        attach.removeAllViews();
        for (String name : weibo.getAttach()) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(TypeNameUtil.getDomLoadImg(name));
            icon.setContentDescription(name);
            attach.addView(icon);
        }
        return view;
    }
}
