/*
 * Shows the photos passed in the starting intent as swipeable pages, lets the user drop or restore
 * each page from the selection and toggle an original-quality flag, and returns both when the
 * screen closes. The pager fragment gets a fixed array of the starting paths, so page indices stay
 * stable while selectedPhotos shrinks and grows. Deselected pages are remembered by page index in
 * deselectedPhotos, and that map drives both the select button's state on page changes and where a
 * restored path is reinserted. The result intent is built in finish(), so it is set on whichever
 * path reaches finish().
 */
package me.nereo.multi_image_selector;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PhotoPagerActivity extends FragmentActivity implements PageSelectionListener {

    /**
     * Built and attached in onCreate; click handlers read its current page and path list.
     */
    private ImagePagerFragment pagerFragment;

    // 已选的图片
    private ArrayList<String> selectedPhotos;

    private ImageView backButton;

    // 原图
    private RadioButton originalButton;
    private LinearLayout originalLayout;

    // 是否选中
    private RadioButton selectButton;

    private Button okButton;

    // 取消选中的图片
    private Map<Integer, String> deselectedPhotos = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features have to be requested before any content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_pager);

        backButton = (ImageView) findViewById(R.id.btn_back);
        selectButton = (RadioButton) findViewById(R.id.select_btn);

        originalLayout = (LinearLayout) findViewById(R.id.ll_original);
        originalButton = (RadioButton) findViewById(R.id.original_btn);

        okButton = (Button) findViewById(R.id.ok_btn);

        // Page to open first, the chosen paths and the initial original flag all come from the
        // caller; page and flag default to 0 and false.
        int currentItem = getIntent().getIntExtra("current_item", 0);
        selectedPhotos = getIntent().getStringArrayListExtra("photos");
        boolean isOriginal = getIntent().getBooleanExtra("origin",false);
        pagerFragment = new ImagePagerFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("ARG_CURRENT_ITEM", currentItem);
        // An array copy of the list, so later edits to selectedPhotos do not change the pages the
        // fragment shows.
        bundle.putStringArray("PATHS", selectedPhotos.toArray(new String[selectedPhotos.size()]));
        bundle.putBoolean("show_save", false);
        pagerFragment.setArguments(bundle);

        if (!pagerFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, pagerFragment).commit();
        }

        originalButton.setChecked(isOriginal);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path comes from the fragment's page list, not selectedPhotos, because
                // selectedPhotos loses entries as pages are deselected and its indices no longer
                // match pages.
                int index = pagerFragment.getViewPager().getCurrentItem();
                String path = pagerFragment.getPaths().get(index);
                if (deselectedPhotos.containsKey(index)) {
                    deselectedPhotos.remove(index);
                    // It goes back after the photos still selected before its page. Example:
                    // with [a,b,c,d], deselect 0 and then 2 to get [b,d]; reselecting 2 inserts
                    // at 2-1=1, giving [b,c,d].
                    int position = index;
                    for (int page : deselectedPhotos.keySet()) {
                        if (page < index) {
                            position--;
                        }
                    }
                    selectedPhotos.add(position,path);
                    selectButton.setChecked(true);
                } else {
                    // The RadioButton has already checked itself on click, so the state is set
                    // explicitly here.
                    selectButton.setChecked(false);
                    deselectedPhotos.put(index,path);
                    // remove(Object) drops only the first equal entry, so with duplicate paths one
                    // copy stays.
                    if (selectedPhotos.contains(path)) {
                        selectedPhotos.remove(path);
                    }

                }
                // The label count tracks selectedPhotos after every toggle.
                okButton.setText("确定" + "(" + selectedPhotos.size() + ")");
            }
        });


        originalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row flips the flag, which lets it be turned off; a RadioButton's own
                // click only ever checks it.
                originalButton.setChecked(!originalButton.isChecked());
            }
        });

        okButton.setText("确定" + "(" + selectedPhotos.size() + ")");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void finish() {
        // The final list, in its current order, and the flag are returned under keys the caller
        // reads.
        Intent data = new Intent();
        data.putExtra("default_list",selectedPhotos);
        data.putExtra("select_original",originalButton.isChecked());
        setResult(RESULT_OK, data);
        super.finish();
    }

    @Override
    public void onPageSelected(int position) {
        // Called with a page index; only indices recorded in deselectedPhotos show as unselected.
        if (deselectedPhotos.containsKey(position)) {
            selectButton.setChecked(false);
        } else {
            selectButton.setChecked(true);
        }
    }
}
