/*
 * Fetches the users who digged the post whose id was given to newInstance, and shows each name in
 * a one-line row.
 */
package com.quareto.sociax.t4.android.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quareto.sociax.api.Api;
import com.quareto.sociax.thinksnsbase.base.BaseDataAdapter;
import com.quareto.sociax.thinksnsbase.base.BaseDataLoader;
import com.quareto.sociax.thinksnsbase.base.BaseListFragment;
import com.quareto.sociax.thinksnsbase.bean.ListData;

import org.json.JSONArray;
import org.json.JSONException;

/** The names of the users who digged a forum post. */
public class FragmentPostDigg extends BaseListFragment<String> {

    public static FragmentPostDigg newInstance(int postId) {
        FragmentPostDigg fragment = new FragmentPostDigg();
        Bundle args = new Bundle();
        // requestData reads this argument, so the fragment must be created through newInstance.
        args.putInt("post_id", postId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BaseDataAdapter<String> createAdapter() {
        return new BaseDataAdapter<String>(getActivity()) {
            @Override
            protected boolean hasFooterView() {
                // No footer row, so the list ends at the last name.
                return false;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The cast holds because simple_list_item_1 is a bare TextView, and so is every
                // recycled row.
                TextView row = (TextView) (convertView != null ? convertView : getLayoutInflater(context).inflate(android.R.layout.simple_list_item_1, parent, false));
                row.setText(getDataItem(position));
                return row;
            }
        };
    }

    @Override
    protected void initLoader() {
        loader = new BaseDataLoader<String>(getActivity(), this) {
            @Override
            public ListData<String> parseList(String json) {
                // Expects a JSON array of objects that each have a "uname":
                // [{"uname":"a"},{"uname":"b"}] gives a and b, and [] gives an empty list.
                ListData<String> names = new ListData<>();
                try {
                    JSONArray array = new JSONArray(json);
                    for (int i = 0; i < array.length(); i++) {
                        names.add(array.getJSONObject(i).getString("uname"));
                    }
                } catch (JSONException e) {
                    // One bad element, such as an object without "uname", discards the whole list.
                    return null;
                }
                return names;
            }

            @Override
            public void requestData() {
                new Api.PostApi().getPostDiggs(getArguments().getInt("post_id"), responseHandler);
            }
        };
    }
}
