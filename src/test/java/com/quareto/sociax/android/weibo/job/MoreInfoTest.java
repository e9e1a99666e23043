/*
 * Tests MoreInfoActivity, the form for a post's details, in its supply, inquiry and job modes. It
 * checks which fields each mode shows, how picker results fill those fields, and the weibo the
 * form returns when saved. Helpers build picker results in the extras the pickers return (pid and
 * position_name, extra_abbr_ids and extra_abbr_names) and click spinner entries. The returned
 * weibo is read as Gson JSON so whole sub-objects can be compared as strings. Reopening a saved
 * weibo in a new form checks that saved choices come back.
 */
package com.quareto.sociax.android.weibo.job;

import static com.quareto.sociax.android.weibo.job.JobChannelTest.pick;
import static com.quareto.sociax.android.weibo.job.JobChannelTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quareto.sociax.android.weibo.MoreInfoActivity;
import com.quareto.sociax.android.weibo.inquiry.InquiryPositionActivity;
import com.quareto.sociax.android.weibo.supply.SupplyPositionActivity;
import com.quareto.sociax.t4.android.Quareto;
import com.quareto.sociax.t4.android.user.ActivityEditLocationInfo;
import com.quareto.sociax.t4.android.weibo.ActivityMoreInfo;
import com.quareto.sociax.t4.model.ModelWeibo;
import com.shenyi.swwbo.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The post-details form: the fields of each type, the picker results, the returned weibo. */
@RunWith(RobolectricTestRunner.class)
public class MoreInfoTest {

    /**
     * initAppData runs before every form built here. The failure-toast test builds its form
     * directly and so skips it.
     */
    static MoreInfoActivity open(Intent intent) {
        ((Quareto) RuntimeEnvironment.getApplication()).initAppData();
        return Robolectric.buildActivity(MoreInfoActivity.class, intent).setup().get();
    }

    static void assertShown(Activity activity, int visibility, int... ids) {
        for (int id : ids) assertEquals(visibility, activity.findViewById(id).getVisibility());
    }

    /**
     * ids is comma-separated: "1,12,121" gives the list [1, 12, 121] under pid. The names go under
     * position_name as an ArrayList, matching the picker's extras.
     */
    static Intent path(String ids, String... names) {
        ArrayList<Integer> pid = new ArrayList<>();
        for (String id : ids.split(",")) pid.add(Integer.valueOf(id));
        return new Intent().putExtra("pid", pid).putExtra("position_name", new ArrayList<>(Arrays.asList(names)));
    }

    static Intent area(String... idsThenNames) {
        // The first half of the arguments are ids and the second half names. For example,
        // area("1", "11", "广东省", "广州市") gives n = 2, ids ["1", "11"] and names [广东省, 广州市]. With an
        // odd count the last argument is dropped.
        int n = idsThenNames.length / 2;
        return new Intent().putExtra("extra_abbr_ids", Arrays.copyOf(idsThenNames, n)).putExtra("extra_abbr_names", Arrays.copyOfRange(idsThenNames, n, 2 * n));
    }

    static void choose(Activity activity, int spinner, int position) {
        // Clicking the spinner opens its list popup, and the item is then clicked in the newest
        // ListPopupWindow. Each call must therefore open its own popup first.
        activity.findViewById(spinner).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(position);
    }

    /** The weibo the title's right button hands back, as JSON of its fields. */
    static JsonObject save(Activity activity) {
        // Saving is done with the title's right button, and the form must finish with RESULT_OK.
        // Gson writes the returned object's fields, so the keys compared below are field names as
        // Gson writes them.
        activity.findViewById(R.id.title_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return new Gson().toJsonTree(shadowOf(activity).getResultIntent().getSerializableExtra("weibo")).getAsJsonObject();
    }

    /** The saved weibo, as the composer hands it to the form again. */
    static ModelWeibo reopen(Activity activity) {
        // Returns the very object save serialised, read back from the same result intent.
        save(activity);
        return (ModelWeibo) shadowOf(activity).getResultIntent().getSerializableExtra("weibo");
    }

    @Test
    public void supplyEditsPriceCategoryStateAndLocation() throws Exception {
        // A price of 0.00 with min and max set opens as a range: the spinner shows 价格区间 and
        // price2_layout is visible. is_new 全新 checks the news button.
        ModelWeibo weibo = new ModelWeibo(new JSONObject("{feed_id:5,supply:{type_name:'家电',group_title:'冰箱',price:'0.00',min_price:'100',max_price:'200',is_new:'全新'}}"));
        MoreInfoActivity activity = open(MoreInfoActivity.createSupplyIntent(RuntimeEnvironment.getApplication(), weibo));
        assertShown(activity, View.VISIBLE, R.id.price_layout, R.id.price2_layout, R.id.category, R.id.location, R.id.grid_group);
        assertShown(activity, View.GONE, R.id.price1_layout, R.id.industry, R.id.work_year);
        assertEquals("价格区间 100 家电/冰箱", text(activity, R.id.price_type_spinner) + " " + text(activity, R.id.min_price) + " " + text(activity, R.id.category));
        assertTrue(((RadioButton) activity.findViewById(R.id.news)).isChecked());

        // Entry 0 switches to a single price, swapping price1_layout in for price2_layout.
        choose(activity, R.id.price_type_spinner, 0);
        assertShown(activity, View.VISIBLE, R.id.price1_layout);
        assertShown(activity, View.GONE, R.id.price2_layout);
        ((EditText) activity.findViewById(R.id.price)).setText("99");
        ((RadioButton) activity.findViewById(R.id.used)).setChecked(true);
        // Supply categories use request code 1001, and the three names are joined with / in the
        // field.
        pick(activity, R.id.category, SupplyPositionActivity.class, 1001, path("1,12,121", "数码", "手机", "苹果"));
        assertEquals("数码/手机/苹果", text(activity, R.id.category));
        pick(activity, R.id.location, ActivityEditLocationInfo.class, 123, area("1", "11", "广东省", "广州市"));
        assertEquals("广东省广州市", text(activity, R.id.location));

        JsonObject saved = save(activity);
        assertEquals(5, saved.get("feed_id").getAsInt());
        // The saved type comes from the path's first id and name (1, 数码) and the group from its
        // last (121, 苹果). The names after the first go into parent_group_array. min_price and
        // max_price still hold 100 and 200 although a single price of 99 was entered.
        assertEquals("{\"type_id\":1,\"type_name\":\"数码\",\"group_id\":121,\"group_title\":\"苹果\",\"parent_group_array\":[\"手机\",\"苹果\"],"
                + "\"is_new\":\"二手\",\"price\":\"99\",\"min_price\":\"100\",\"max_price\":\"200\"}", saved.get("supply").toString());
        // With only two levels picked, district_id is 0; zone and city take the first and second
        // entries.
        assertEquals("{\"zone_id\":1,\"zone\":\"广东省\",\"city_id\":11,\"city\":\"广州市\",\"district_id\":0}", saved.get("location").toString());
    }

    @Test
    public void aSavedPriceRangeReopensAsTheRange() {
        MoreInfoActivity activity = open(MoreInfoActivity.createSupplyIntent(RuntimeEnvironment.getApplication(), new ModelWeibo()));
        // Entry 1 is the range. The reopened form must show the range again, with both bounds.
        choose(activity, R.id.price_type_spinner, 1);
        ((EditText) activity.findViewById(R.id.min_price)).setText("100");
        ((EditText) activity.findViewById(R.id.max_price)).setText("200");
        activity = open(MoreInfoActivity.createSupplyIntent(RuntimeEnvironment.getApplication(), reopen(activity)));
        assertShown(activity, View.VISIBLE, R.id.price2_layout);
        assertEquals("价格区间 100 200", text(activity, R.id.price_type_spinner) + " " + text(activity, R.id.min_price) + " " + text(activity, R.id.max_price));
    }

    @Test
    public void inquiryTakesACategoryPathOfTwoOrMore() {
        MoreInfoActivity activity = open(MoreInfoActivity.createInquiryIntent(RuntimeEnvironment.getApplication(), new ModelWeibo()));
        assertShown(activity, View.VISIBLE, R.id.category, R.id.location, R.id.grid_group);
        assertShown(activity, View.GONE, R.id.price_layout, R.id.industry, R.id.education);
        // A one-level path (4, 求购) leaves the category empty. The inquiry picker uses request code
        // 1002.
        pick(activity, R.id.category, InquiryPositionActivity.class, 1002, path("4", "求购"));
        assertEquals("", text(activity, R.id.category));
        pick(activity, R.id.category, InquiryPositionActivity.class, 1002, path("4,41", "二手求购", "电脑"));
        assertEquals("二手求购/电脑", text(activity, R.id.category));
        // type_id and group_id are the first and last ids. is_new was never touched and saves as
        // 全新.
        JsonObject supply = save(activity).getAsJsonObject("supply");
        assertEquals("4 41 全新", supply.get("type_id") + " " + supply.get("group_id") + " " + supply.get("is_new").getAsString());
    }

    @Test
    public void jobEditsPositionIndustryLocationAndOptions() {
        MoreInfoActivity activity = open(MoreInfoActivity.createPositionIntent(RuntimeEnvironment.getApplication(), new ModelWeibo()));
        assertShown(activity, View.VISIBLE, R.id.category, R.id.industry, R.id.location, R.id.work_year, R.id.education, R.id.salary, R.id.word_time);
        assertShown(activity, View.GONE, R.id.price_layout, R.id.grid_group);
        // Before any choice is made, the work year field shows its prompt.
        assertEquals("请选择工作年限", text(activity, R.id.work_year));
        // The request codes each field must use are 1003 for the position, 1004 for the industry
        // and 123 for the location.
        pick(activity, R.id.category, PositionActivity.class, 1003, path("1,11,111", "技术", "后端开发", "Java工程师"));
        pick(activity, R.id.industry, IndustryActivity.class, 1004, new Intent().putExtra("industry_id", 11).putExtra("industry_name", "电子商务"));
        pick(activity, R.id.location, ActivityEditLocationInfo.class, 123, area("1", "11", "111", "广东省", "广州市", "天河区"));
        // The category field joins only the first and last names (技术 and Java工程师) with no
        // separator. The location field joins all three names.
        assertEquals("技术Java工程师 电子商务 广东省广州市天河区", text(activity, R.id.category) + " " + text(activity, R.id.industry) + " " + text(activity, R.id.location));
        // The chosen positions 2, 3, 4 and 2 come back below as ids 2, 3, 4 and 2, each with its
        // label.
        choose(activity, R.id.work_year, 2);
        choose(activity, R.id.education, 3);
        choose(activity, R.id.salary, 4);
        choose(activity, R.id.word_time, 2);

        JsonObject saved = save(activity);
        // position_group comes from the path's first entry and position from its last; the middle
        // id 11 is not stored.
        assertEquals("{\"position_group_id\":1,\"position_group\":\"技术\",\"position_id\":111,\"position\":\"Java工程师\","
                + "\"industry_id\":11,\"industry\":\"电子商务\",\"salary_id\":4,\"salary\":\"8000以上\",\"education_id\":3,\"education\":\"本科\","
                + "\"work_year_id\":2,\"work_year\":\"1-3年\",\"job_type_id\":2,\"job_type\":\"全职\"}", saved.get("job").toString());
    }

    @Test
    public void aJobReopensWithItsSavedOptions() {
        MoreInfoActivity activity = open(MoreInfoActivity.createPositionIntent(RuntimeEnvironment.getApplication(), new ModelWeibo()));
        choose(activity, R.id.work_year, 2);
        choose(activity, R.id.education, 3);
        choose(activity, R.id.salary, 4);
        // Reopening the saved weibo must put back the labels of the chosen entries.
        activity = open(MoreInfoActivity.createPositionIntent(RuntimeEnvironment.getApplication(), reopen(activity)));
        assertEquals("1-3年 本科 8000以上", text(activity, R.id.work_year) + " " + text(activity, R.id.education) + " " + text(activity, R.id.salary));
    }

    @Test
    public void missingOptionFilesShowTheFailureToast() {
        // Built without open, so initAppData is not called, and with a null weibo. The toast shown
        // during setup starts with 加载分类信息失败.
        Robolectric.buildActivity(MoreInfoActivity.class, MoreInfoActivity.createPositionIntent(RuntimeEnvironment.getApplication(), null)).setup();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("加载分类信息失败"));
        // ActivityMoreInfo, a separate form, starts with its price, category and work year fields
        // hidden.
        Activity form = Robolectric.setupActivity(ActivityMoreInfo.class);
        assertShown(form, View.GONE, R.id.price_layout, R.id.category, R.id.work_year);
    }
}
