/*
 * ids and names hold the picked path, one entry per level. areas holds the JSON objects behind the
 * rows now shown, in the same order as the adapter. Each level change clears the list and fetches
 * the children of the last id. A tap either goes down a level or returns the path, and Back pops
 * one level and fetches again. A response is dropped if the path changed after its request, so
 * only the current level fills the list.
 */
package com.quareto.sociax.t4.android.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quareto.sociax.api.Api;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.shenyi.swwbo.R;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Area picker: one list drilling down province, city, district through the server. A tap on an
 * area without children returns the path as the String arrays "extra_abbr_ids" and
 * "extra_abbr_names"; Back goes up a level, and closes the picker at the provinces.
 */
public class ActivityEditLocationInfo extends QuaretoAbscractActivity implements AdapterView.OnItemClickListener {
    private final ArrayList<String> ids = new ArrayList<>();
    private final ArrayList<String> names = new ArrayList<>();
    /**
     * Parallel to the adapter rows, so onItemClick can map a row position to its area object.
     */
    private final ArrayList<JSONObject> areas = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ArrayAdapter<>(this, R.layout.item_textview);
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadAreas();
    }

    /** Lists the children of the last area picked, the provinces when none is. */
    private void loadAreas() {
        // Both are cleared at once so stale rows cannot be tapped while the next level loads.
        areas.clear();
        adapter.clear();
        // The parent id is the last one picked, e.g. ids ["5", "12"] asks for the children of 12;
        // an empty path asks with 0.
        int pid = ids.isEmpty() ? 0 : Integer.parseInt(ids.get(ids.size() - 1));
        // A snapshot such as "[5, 12]" identifies the level this request belongs to.
        String path = ids.toString();
        new Api.AreaApi().getAreaList(pid, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                // If the user tapped or pressed Back before the reply, ids no longer prints the
                // same, and the old level's areas are ignored.
                if (!path.equals(ids.toString())) return;
                try {
                    // The body is decoded as UTF-8 and read as a JSON array of area objects; only
                    // "name" is shown.
                    JSONArray list = new JSONArray(new String(body, "UTF-8"));
                    for (int i = 0; i < list.length(); i++) {
                        areas.add(list.getJSONObject(i));
                        adapter.add(list.getJSONObject(i).optString("name"));
                    }
                } catch (Exception e) {
                    // A malformed body leaves whatever rows were added before the error.
                    e.printStackTrace();
                }
            }

            // A failed request leaves the list empty at the current level.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JSONObject area = areas.get(position);
        // The area is pushed before the branch, so both descending and returning see the full
        // path.
        ids.add(area.optString("id"));
        names.add(area.optString("name"));
        // optBoolean gives false when "has_children" is missing, so such an area counts as a leaf
        // and ends the pick.
        if (area.optBoolean("has_children")) {
            loadAreas();
            return;
        }
        Intent data = new Intent();
        // Both arrays run from the top level down to the tapped area.
        data.putExtra("extra_abbr_ids", ids.toArray(new String[0]));
        data.putExtra("extra_abbr_names", names.toArray(new String[0]));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (ids.isEmpty()) {
            super.onBackPressed();
            return;
        }
        // Both lists are popped together to keep ids and names aligned.
        ids.remove(ids.size() - 1);
        names.remove(names.size() - 1);
        loadAreas();
    }

    @Override
    public String getTitleText() {
        return "选择地区";
    }

    @Override
    protected CustomTitle createTitle() {
        return new LeftAndRightTitle(com.zycx.video.R.drawable.img_back, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }
}
