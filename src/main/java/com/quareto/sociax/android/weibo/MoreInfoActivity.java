/*
 * Collects extra details for a post being composed, in one of three modes chosen by the "type"
 * extra: 1 (supply) shows category, location, a new/used choice and a price section; 2 (inquiry)
 * shows the same without price; 3 (position) shows position, industry, location and four option
 * spinners. The ModelWeibo passed in is edited in place. Picker screens started for a result write
 * into it through onActivityResult, and the job spinners write into its Job as selections change.
 * The title bar's right button copies price and condition fields into its Supply, then returns the
 * whole object as the "weibo" result. Setup for each mode creates the missing Supply, Location or
 * Job parts that mode's writers later dereference, so setup must run before any result or save.
 */
package com.quareto.sociax.android.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shenyi.swwbo.R;
import com.quareto.sociax.android.weibo.inquiry.InquiryPositionActivity;
import com.quareto.sociax.android.weibo.job.IndustryActivity;
import com.quareto.sociax.android.weibo.job.Option;
import com.quareto.sociax.android.weibo.job.PositionActivity;
import com.quareto.sociax.android.weibo.supply.SupplyPositionActivity;
import com.quareto.sociax.component.CustomTitle;
import com.quareto.sociax.component.LeftAndRightTitle;
import com.quareto.sociax.t4.android.QuaretoAbscractActivity;
import com.quareto.sociax.t4.android.img.ImageFileUtil;
import com.quareto.sociax.t4.android.user.ActivityEditLocationInfo;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.quareto.sociax.widgets.spinner.NiceSpinner;
import com.quareto.sociax.widgets.spinner.NiceSpinnerBaseAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.a.a;

public class MoreInfoActivity extends QuaretoAbscractActivity {

    /**
     * Request codes for the picker screens; they are distinct so onActivityResult can tell which
     * picker answered, with the supply and inquiry codes routed to one shared handler.
     */
    private static final int REQUEST_SUPPLY_POSITION = 1001;
    private static final int REQUEST_INQUIRY_POSITION = 1002;
    private static final int REQUEST_JOB_POSITION = 1003;
    private static final int REQUEST_INDUSTRY = 1004;
    private static final int REQUEST_LOCATION = 123;

    /**
     * The post being edited, shared by every setup, picker-result and save path; it is never null
     * once onCreate has run.
     */
    private ModelWeibo weibo;

    @BindView(R.id.price_type_spinner)
    NiceSpinner priceTypeSpinner;
    @BindView(R.id.price)
    EditText price;
    @BindView(R.id.price1_layout)
    FrameLayout price1Layout;
    @BindView(R.id.min_price)
    EditText minPrice;
    @BindView(R.id.max_price)
    EditText maxPrice;
    @BindView(R.id.price2_layout)
    LinearLayout price2Layout;
    @BindView(R.id.price_layout)
    LinearLayout priceLayout;
    @BindView(R.id.category)
    TextView category;
    @BindView(R.id.location)
    TextView locationTv;
    @BindView(R.id.industry)
    TextView industryTv;//所属行业
    @BindView(R.id.work_year)
    NiceSpinner workYear;
    @BindView(R.id.education)
    NiceSpinner education;
    @BindView(R.id.salary)
    NiceSpinner salary;
    @BindView(R.id.word_time)
    NiceSpinner wordTime;//工作性质
    @BindView(R.id.news)
    RadioButton news;
    @BindView(R.id.used)
    RadioButton used;
    @BindView(R.id.grid_group)
    RadioGroup gridGroup;

    /**
     * Mode from the "type" extra: 1 supply, 2 inquiry, 3 position, matching the three
     * create*Intent factories; any other value runs no setup at all.
     */
    private int infoType;

    /**
     * Each factory passes the post to edit under "weibo" and the mode under "type"; the caller
     * reads the edited post back from the result under the same "weibo" key.
     */
    public static Intent createSupplyIntent(Context context, ModelWeibo weibo) {
        return new Intent(context, MoreInfoActivity.class)
                .putExtra("type", 1)
                .putExtra("weibo", weibo);
    }

    public static Intent createInquiryIntent(Context context, ModelWeibo weibo) {
        return new Intent(context, MoreInfoActivity.class)
                .putExtra("type", 2)
                .putExtra("weibo", weibo);
    }

    public static Intent createPositionIntent(Context context, ModelWeibo weibo) {
        return new Intent(context, MoreInfoActivity.class)
                .putExtra("type", 3)
                .putExtra("weibo", weibo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "type" falls back to supply mode, and a missing post is replaced by an empty
        // one so later code can dereference weibo without checks.
        infoType = getIntentData().getInt("type", 1);
        weibo = (ModelWeibo) getIntentData().getSerializable("weibo");
        if (weibo == null) weibo = new ModelWeibo();
        initViews();
    }

    public void initViews() {
        // Views must be bound before the mode setup runs, since every setup method writes to the
        // bound fields.
        ButterKnife.bind(this);
        switch (infoType) {
            case 1:
                setupSupplyViews();
                break;
            case 2:
                setupCommonViews();
                break;
            case 3:
                setupJobViews();
                break;
        }
    }

    private void setupSupplyViews() {
        // Common setup runs first and installs a Supply when there is none, which lets the price
        // block below run even for a fresh post.
        setupCommonViews();
        priceLayout.setVisibility(View.VISIBLE);
        if (weibo != null && weibo.getSupply() != null) {
            // Price "0.00" marks a range: it shows the min/max pair (price2Layout) and selects
            // spinner index 1, while any other price, such as "120", shows the single price field
            // and index 0.
            boolean isFixedPrice = "0.00".equals(weibo.getSupply().getPrice());
            this.price1Layout.setVisibility(isFixedPrice ? View.GONE : View.VISIBLE);
            this.price2Layout.setVisibility(isFixedPrice ? View.VISIBLE : View.GONE);
            priceTypeSpinner.setSelectedIndex(isFixedPrice ? 1 : 0);
            price.setText(weibo.getSupply().getPrice());
            minPrice.setText(weibo.getSupply().getMin_price());
            maxPrice.setText(weibo.getSupply().getMax_price());
        }
        priceTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Index 1 is the range entry and index 0 the single price, the same mapping the
                // load above uses.
                boolean isFixedPrice = position == 1;
                price1Layout.setVisibility(isFixedPrice ? View.GONE : View.VISIBLE);
                price2Layout.setVisibility(isFixedPrice ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Shared by supply and inquiry modes: it shows category, location and the condition group, and
     * installs empty Supply and Location objects when absent so the save button and pickers always
     * have one to write into.
     */
    private void setupCommonViews() {
        category.setVisibility(View.VISIBLE);
        locationTv.setVisibility(View.VISIBLE);
        gridGroup.setVisibility(View.VISIBLE);
        category.setOnClickListener(fieldClickListener);
        locationTv.setOnClickListener(fieldClickListener);
        if (weibo.getSupply() != null) {
            category.setText(weibo.getSupply().toString());
            // The used button is checked unless is_new equals the exact label the save writes when
            // used is unchecked, so a missing is_new shows as used.
            used.setChecked(!"全新".equals(weibo.getSupply().getIs_new()));
        } else weibo.setSupply(new ModelWeibo.Supply());
        if (weibo.getLocation() != null) {
            locationTv.setText(weibo.getLocation().toString());
        } else weibo.setLocation(new ModelWeibo.Location());
    }

    @Override
    protected CustomTitle createTitle() {
        return new LeftAndRightTitle(this, "取消", "确定");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_info;
    }


    @Override
    public View.OnClickListener getRightClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Supply and inquiry keep their price and condition only in the views, so they are
                // copied here; position mode writes its Job live from the spinner listeners and
                // returns the post as is.
                if (infoType == 1 || infoType == 2) {
                    if (infoType == 1) {
                        // A shown min/max pair saves the price as "0.00", the marker the load reads;
                        // a hidden pair keeps whatever text it holds.
                        weibo.getSupply().setPrice(price2Layout.getVisibility() == View.VISIBLE ? "0.00" : price.getText().toString());
                        weibo.getSupply().setMin_price(minPrice.getText().toString());
                        weibo.getSupply().setMax_price(maxPrice.getText().toString());
                    }
                    // Stores one of two fixed labels, the same one setupCommonViews compares
                    // against when reloading.
                    weibo.getSupply().setIs_new(used.isChecked() ? "二手" : "全新");
                }
                // The whole post, including every change made by pickers, is returned under
                // "weibo".
                setResult(Activity.RESULT_OK, new Intent().putExtra("weibo", weibo));
                finish();
            }
        };
    }

    @Override
    public String getTitleText() {
        return "其他选项";
    }

    private void setupJobViews() {
        // The category text is a placeholder until loadSpinnerData restores a saved position over
        // it.
        category.setVisibility(View.VISIBLE);
        category.setText("选择职位");
        industryTv.setVisibility(View.VISIBLE);
        locationTv.setVisibility(View.VISIBLE);

        workYear.setVisibility(View.VISIBLE);
        education.setVisibility(View.VISIBLE);
        salary.setVisibility(View.VISIBLE);
        wordTime.setVisibility(View.VISIBLE);
        category.setOnClickListener(fieldClickListener);
        locationTv.setOnClickListener(fieldClickListener);
        industryTv.setOnClickListener(fieldClickListener);//所属行业

        // Spinner setup also installs an empty Job when absent, which the industry and position
        // results then write into.
        loadSpinnerData();
    }

    /**
     * Built during construction, before onCreate, so the setup methods can attach it; it routes by
     * view id to the picker for that field.
     */
    View.OnClickListener fieldClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.category:
                    openPositionPicker();
                    break;
                case R.id.location: {
                    Intent location = new Intent(v.getContext(), ActivityEditLocationInfo.class);
                    startActivityForResult(location, REQUEST_LOCATION);
                    break;
                }
                case R.id.industry: {
                    Intent industry = new Intent(v.getContext(), IndustryActivity.class);
                    startActivityForResult(industry, REQUEST_INDUSTRY);
                    break;
                }
            }
        }
    };

    /**
     * The category field opens a different picker per mode, and each request code selects the
     * matching result handler.
     */
    private void openPositionPicker() {
        switch (infoType) {
            case 1:
                startActivityForResult(new Intent(this, SupplyPositionActivity.class), REQUEST_SUPPLY_POSITION);
                break;
            case 2:
                startActivityForResult(new Intent(this, InquiryPositionActivity.class), REQUEST_INQUIRY_POSITION);
                break;
            case 3:
                startActivityForResult(new Intent(this, PositionActivity.class), REQUEST_JOB_POSITION);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and results without data leave the post unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        switch (requestCode) {
            case REQUEST_LOCATION:
                // Each handler runs in its own try, so a malformed result is logged instead of
                // crashing; fields written before the failure stay written.
                try {
                    applyLocationResult(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_JOB_POSITION:
                try {
                    applyJobPositionResult(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_SUPPLY_POSITION:
            // Supply and inquiry pickers return the same extras and share one handler.
            case REQUEST_INQUIRY_POSITION:
                try {
                    applySupplyPositionResult(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_INDUSTRY:
                try {
                    applyIndustryResult(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void applyIndustryResult(Intent data) {
        // A missing id reads as 0; the name is shown and stored exactly as given.
        int industryId = data.getIntExtra("industry_id", 0);
        String industryName = data.getStringExtra("industry_name");
        if (industryTv != null) industryTv.setText(industryName);
        weibo.getJob().setIndustry_id(industryId);
        weibo.getJob().setIndustry(industryName);
    }


    private void applyLocationResult(Intent data) {
        // ids and names are parallel arrays ordered zone, city, district, and names is read at the
        // same indexes. Each level is filled only when ids reaches it, so ["3","45"] sets zone 3
        // and city 45 and no district.
        String[] ids = data.getStringArrayExtra("extra_abbr_ids");
        String[] names = data.getStringArrayExtra("extra_abbr_names");
        // A fresh Location replaces the old one entirely, so levels missing from this result are
        // cleared rather than kept.
        ModelWeibo.Location location = new ModelWeibo.Location();
        if (ids.length > 0) {
            // A non-numeric id throws here, which the caller catches and logs; the old location
            // then stays, since it is replaced only at the end.
            location.setZone_id(Integer.valueOf(ids[0]));
            location.setZone(names[0]);
        }
        if (ids.length > 1) {
            location.setCity_id(Integer.valueOf(ids[1]));
            location.setCity(names[1]);
        }
        if (ids.length > 2) {
            location.setDistrict_id(Integer.valueOf(ids[2]));
            location.setDistrict(names[2]);
        }
        if (locationTv != null) locationTv.setText(location.toString());
        weibo.setLocation(location);
    }

    private void applyJobPositionResult(Intent data) {
        // The picker returns the path from top group to chosen position: the first entry becomes
        // the group and the last the position, and middle entries are dropped. For example, ids
        // [10, 22, 37] give group 10 and position 37, and lists with fewer than two entries change
        // nothing.
        ArrayList<Integer> positionIds = data.getIntegerArrayListExtra("pid");
        ArrayList<String> positionNames = data.getStringArrayListExtra("position_name");

        if (positionIds != null && positionIds.size() > 1) {
            weibo.getJob().setPosition_group_id(positionIds.get(0));
            weibo.getJob().setPosition_id(positionIds.get(positionIds.size() - 1));
        }
        if (positionNames != null && positionNames.size() > 1) {
            weibo.getJob().setPosition_group(positionNames.get(0));
            weibo.getJob().setPosition(positionNames.get(positionNames.size() - 1));
        }

        // Shows the group and position names joined with no separator.
        if (category != null) category.setText(weibo.getJob().getPosition_group() + weibo.getJob().getPosition());
    }

    private void applySupplyPositionResult(Intent data) {
        // Same path form as the job picker: the first id becomes type_id and the last group_id,
        // and only lists of two or more entries are used.
        ArrayList<Integer> positionIds = data.getIntegerArrayListExtra("pid");
        ArrayList<String> positionNames = data.getStringArrayListExtra("position_name");

        if (positionIds != null && positionIds.size() > 1) {
            weibo.getSupply().setType_id(positionIds.get(0));
            weibo.getSupply().setGroup_id(positionIds.get(positionIds.size() - 1));
        }

        if (positionNames != null && positionNames.size() > 1) {
            // remove(0) takes the first name as the type and shortens the list. So names [A, B, C]
            // give type A, group title C, and the shortened list [B, C] passed as the parent
            // groups.
            weibo.getSupply().setType_name(positionNames.remove(0));
            weibo.getSupply().setGroup_title(positionNames.get(positionNames.size() - 1));
            weibo.getSupply().setParent_group_array(positionNames);
        }

        if (category != null) category.setText(weibo.getSupply().toString());
    }

    /**
     * Fills the four job spinners, restores a saved Job's selections into them, then attaches
     * listeners that write each change back into the Job. Three option lists are read as JSON
     * files from the directory given by a.b(this). Each gets a placeholder with value "0" at index
     * 0, so file entry n shows at spinner index n+1. Any exception while reading or parsing aborts
     * the rest, including listeners and Job creation, and shows a toast.
     */
    public void loadSpinnerData() {
        try {
            Gson gson = new Gson();
            List<Option> salaryData = gson.fromJson(ImageFileUtil.readFile(new File(a.b(this), "salaryJson")), new TypeToken<List<Option>>() {
            }.getType());
            List<Option> educationData = gson.fromJson(ImageFileUtil.readFile(new File(a.b(this), "educationJson")), new TypeToken<List<Option>>() {
            }.getType());
            List<Option> workYearData = gson.fromJson(ImageFileUtil.readFile(new File(a.b(this), "yearJson")), new TypeToken<List<Option>>() {
            }.getType());
            // The work-type list is fixed in code: a placeholder plus three entries with values 1
            // to 3.
            List<Option> workTimeData = new ArrayList<>(4);
            workYearData.add(0, new Option("请选择工作年限", "0"));
            workYear.attachDataSource(workYearData);
            educationData.add(0, new Option("请选择学历背景", "0"));
            education.attachDataSource(educationData);
            salaryData.add(0, new Option("请选择薪资范围", "0"));
            salary.attachDataSource(salaryData);
            workTimeData.add(new Option("请选择职位类型", "0"));
            workTimeData.add(new Option("不限", "1"));
            workTimeData.add(new Option("全职", "2"));
            workTimeData.add(new Option("兼职", "3"));
            wordTime.attachDataSource(workTimeData);

            // With a saved Job, stored names are matched back to spinner indexes; otherwise an
            // empty Job is installed for the listeners and pickers to fill.
            if (weibo.getJob() != null) {
                category.setText(weibo.getJob().getPosition());
                industryTv.setText(weibo.getJob().getIndustry());
                // A stored name no option has gives -1, which keeps the placeholder.
                workYear.setSelectedIndex(indexOfName(workYearData, weibo.getJob().getWork_year()));
                education.setSelectedIndex(indexOfName(educationData, weibo.getJob().getEducation()));
                salary.setSelectedIndex(indexOfName(salaryData, weibo.getJob().getSalary()));
                wordTime.setSelectedIndex(indexOfName(workTimeData, weibo.getJob().getJob_type()));
            } else weibo.setJob(new ModelWeibo.Job());

            workYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Stores both the option's name and its value parsed as an int, so choosing
                    // the placeholder stores the placeholder name and id 0.
                    Option option = (Option) ((NiceSpinnerBaseAdapter) parent.getAdapter()).getItemInDataset(position);
                    weibo.getJob().setWork_year(option.getConfig_name());
                    weibo.getJob().setWork_year_id(Integer.valueOf(option.getConfig_value()));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });


            education.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Option option = (Option) ((NiceSpinnerBaseAdapter) parent.getAdapter()).getItemInDataset(position);
                    weibo.getJob().setEducation(option.getConfig_name());
                    weibo.getJob().setEducation_id(Integer.valueOf(option.getConfig_value()));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            wordTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Option option = (Option) ((NiceSpinnerBaseAdapter) parent.getAdapter()).getItemInDataset(position);
                    weibo.getJob().setJob_type(option.getConfig_name());
                    weibo.getJob().setJob_type_id(Integer.valueOf(option.getConfig_value()));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            salary.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Option option = (Option) ((NiceSpinnerBaseAdapter) parent.getAdapter()).getItemInDataset(position);
                    weibo.getJob().setSalary(option.getConfig_name());
                    weibo.getJob().setSalary_id(Integer.valueOf(option.getConfig_value()));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Position mode creates no Location, so the text is set only when one was passed in.
            if (weibo.getLocation() != null) {
                locationTv.setText(weibo.getLocation().toString());
            }
        } catch (Exception e) {
            Toast.makeText(this, "加载分类信息失败， 请稍后再试!\n" + e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /** Index of the option whose config_name, which the listeners store, is name; -1 when none. */
    private static int indexOfName(List<Option> options, String name) {
        // Compares with the option name's equals, so a null name matches nothing and gives -1.
        for (int i = 0; i < options.size(); i++) if (options.get(i).getConfig_name().equals(name)) return i;
        return -1;
    }
}
