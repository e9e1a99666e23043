/*
 * Parses a weibo and its optional supply, job and location parts from server JSON, and can also be
 * built empty and filled through the setters. Each nested part exists only when its JSON key holds
 * an object, so every caller has to allow for null parts. The static helpers strings and join are
 * shared by the nested classes: strings turns JSON arrays into lists, and join builds the display
 * text from whichever parts are present.
 */
package com.quareto.sociax.t4.model;

import com.quareto.sociax.thinksnsbase.bean.SociaxItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A weibo of any channel (type 0 broadcast, 1 supply, 2 inquiry, 3 job) as the server sends it.
 * Supply and inquiry posts carry a Supply, job posts a Job; both may carry a Location.
 */
public class ModelWeibo extends SociaxItem {
    private int feed_id;
    private String uname;
    private String type;
    private String content;
    private long ctime;
    /**
     * Starts empty so a weibo made with the no-argument constructor still gives a non-null list
     * from getAttach.
     */
    private ArrayList<String> attach = new ArrayList<String>();
    private Supply supply;
    private Job job;
    private Location location;

    /**
     * Leaves every field at its default, with attach empty and supply, job and location null, so
     * they can be filled through the setters.
     */
    public ModelWeibo() {
    }

    /**
     * Absent scalar keys become 0 or "", because the opt getters never throw on a missing key.
     */
    public ModelWeibo(JSONObject json) {
        feed_id = json.optInt("feed_id");
        uname = json.optString("uname");
        type = json.optString("type");
        content = json.optString("content");
        ctime = json.optLong("ctime");
        attach = strings(json.optJSONArray("attach"));
        // The same local variable is reused for each nested object; each part is built only when
        // its key holds a JSON object, and otherwise the field stays null.
        JSONObject object = json.optJSONObject("supply");
        if (object != null) supply = new Supply(object);
        object = json.optJSONObject("job");
        if (object != null) job = new Job(object);
        object = json.optJSONObject("location");
        if (object != null) location = new Location(object);
    }

    /**
     * A null array, from a missing key, gives an empty list and never null, which keeps attach and
     * parent_group_array non-null after parsing.
     */
    static ArrayList<String> strings(JSONArray array) {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; array != null && i < array.length(); i++) list.add(array.optString(i));
        return list;
    }

    /** The non-empty parts joined with the separator. */
    static String join(String separator, String... parts) {
        // Puts the separator only between parts that are kept: join(" · ", "A", null, "", "B")
        // skips the null and the empty string and returns "A · B", and with no kept parts it
        // returns "".
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.isEmpty()) continue;
            if (text.length() > 0) text.append(separator);
            text.append(part);
        }
        return text.toString();
    }

    /** One line: the category path, the job position and salary, the location. */
    public String getDisplay() {
        // Each absent part passes null, which join drops; a job post with position "Cook", salary
        // "3-5k" and a location of zone "Z", city "C" and an empty district gives "Cook · 3-5k ·
        // ZC", and a weibo with no parts gives "".
        return join(" · ", supply == null ? null : supply.toString(), job == null ? null : job.position,
                job == null ? null : job.salary, location == null ? null : location.toString());
    }

    @Override
    public boolean checkValid() {
        // A weibo parsed without a feed_id, or made with the no-argument constructor, has feed_id
        // 0 and so counts as not valid.
        return feed_id > 0;
    }

    @Override
    public String getUserface() {
        // Always null; this model holds no avatar address.
        return null;
    }

    public int getFeed_id() {
        return feed_id;
    }

    public String getUname() {
        return uname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    /** Unix seconds. */
    public long getCtime() {
        return ctime;
    }

    public ArrayList<String> getAttach() {
        return attach;
    }

    public Supply getSupply() {
        return supply;
    }

    public void setSupply(Supply supply) {
        this.supply = supply;
    }

    public Job getJob() {
        return job;
    }

    public void setJob(Job job) {
        this.job = job;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /** Supply or inquiry details: the category (type, its groups down to group) and the price. */
    public static class Supply implements Serializable {
        private int type_id;
        private String type_name;
        private int group_id;
        private String group_title;
        private ArrayList<String> parent_group_array = new ArrayList<String>();
        private String is_new;
        private String price;
        private String min_price;
        private String max_price;

        public Supply() {
        }

        public Supply(JSONObject json) {
            type_id = json.optInt("type_id");
            type_name = json.optString("type_name");
            group_id = json.optInt("group_id");
            group_title = json.optString("group_title");
            parent_group_array = strings(json.optJSONArray("parent_group_array"));
            is_new = json.optString("is_new");
            price = json.optString("price");
            min_price = json.optString("min_price");
            max_price = json.optString("max_price");
        }

        /** The category path, e.g. "家电/冰箱"; the group alone when no path is known. */
        @Override
        public String toString() {
            // The parent groups are joined first so that it can be seen whether any non-empty one
            // exists; an empty string stands for "no path".
            String path = join("/", parent_group_array.toArray(new String[0]));
            // When a path exists it replaces group_title: type "T" with parents ["P", "Q"] gives
            // "T/P/Q", while type "T" with no parents and group "G" gives "T/G".
            return join("/", type_name, path.isEmpty() ? group_title : path);
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public void setGroup_id(int group_id) {
            this.group_id = group_id;
        }

        public void setGroup_title(String group_title) {
            this.group_title = group_title;
        }

        public void setParent_group_array(ArrayList<String> parent_group_array) {
            this.parent_group_array = parent_group_array;
        }

        public String getIs_new() {
            return is_new;
        }

        public void setIs_new(String is_new) {
            this.is_new = is_new;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getMin_price() {
            return min_price;
        }

        public void setMin_price(String min_price) {
            this.min_price = min_price;
        }

        public String getMax_price() {
            return max_price;
        }

        public void setMax_price(String max_price) {
            this.max_price = max_price;
        }
    }

    /** Province (zone), city and district, by id and name. */
    public static class Location implements Serializable {
        private int zone_id;
        private String zone;
        private int city_id;
        private String city;
        private int district_id;
        private String district;

        public Location() {
        }

        public Location(JSONObject json) {
            zone_id = json.optInt("zone_id");
            zone = json.optString("zone");
            city_id = json.optInt("city_id");
            city = json.optString("city");
            district_id = json.optInt("district_id");
            district = json.optString("district");
        }

        @Override
        public String toString() {
            // With no separator, the names run together in province, city, district order: zone
            // "Z", city "C" and district "D" give "ZCD". The ids take no part.
            return join("", zone, city, district);
        }

        public void setZone_id(int zone_id) {
            this.zone_id = zone_id;
        }

        public void setZone(String zone) {
            this.zone = zone;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setDistrict_id(int district_id) {
            this.district_id = district_id;
        }

        public void setDistrict(String district) {
            this.district = district;
        }
    }

    /** Job details: position (group and item), industry, and the option values with their ids. */
    public static class Job implements Serializable {
        private int position_group_id;
        private String position_group;
        private int position_id;
        private String position;
        private int industry_id;
        private String industry;
        private int salary_id;
        private String salary;
        private int education_id;
        private String education;
        private int work_year_id;
        private String work_year;
        private int job_type_id;
        private String job_type;

        public Job() {
        }

        /**
         * Each option is read as an id and its display text; the id fields have setters but no
         * getters in this class, and getDisplay uses only position and salary.
         */
        public Job(JSONObject json) {
            position_group_id = json.optInt("position_group_id");
            position_group = json.optString("position_group");
            position_id = json.optInt("position_id");
            position = json.optString("position");
            industry_id = json.optInt("industry_id");
            industry = json.optString("industry");
            salary_id = json.optInt("salary_id");
            salary = json.optString("salary");
            education_id = json.optInt("education_id");
            education = json.optString("education");
            work_year_id = json.optInt("work_year_id");
            work_year = json.optString("work_year");
            job_type_id = json.optInt("job_type_id");
            job_type = json.optString("job_type");
        }

        public void setPosition_group_id(int position_group_id) {
            this.position_group_id = position_group_id;
        }

        public String getPosition_group() {
            return position_group;
        }

        public void setPosition_group(String position_group) {
            this.position_group = position_group;
        }

        public void setPosition_id(int position_id) {
            this.position_id = position_id;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setIndustry_id(int industry_id) {
            this.industry_id = industry_id;
        }

        public String getIndustry() {
            return industry;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public void setSalary_id(int salary_id) {
            this.salary_id = salary_id;
        }

        public String getSalary() {
            return salary;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }

        public void setEducation_id(int education_id) {
            this.education_id = education_id;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public void setWork_year_id(int work_year_id) {
            this.work_year_id = work_year_id;
        }

        public String getWork_year() {
            return work_year;
        }

        public void setWork_year(String work_year) {
            this.work_year = work_year;
        }

        public void setJob_type_id(int job_type_id) {
            this.job_type_id = job_type_id;
        }

        public String getJob_type() {
            return job_type;
        }

        public void setJob_type(String job_type) {
            this.job_type = job_type;
        }
    }
}
