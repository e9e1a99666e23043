/*
 * Option is a PopListItem built from config entries read as JSON. config_value serves as the key
 * and config_name as the shown value. Equality and hashing use only config_value.
 */
package com.quareto.sociax.android.weibo.job;

import com.quareto.sociax.widgets.poplist.PopListItem;

import java.util.Objects;

public class Option extends PopListItem {
    public Option() {
        super();
    }

    /**
     * The first argument becomes the shown name (config_name) and the second becomes the key
     * (config_value).
     */
    public Option(String value, String key) {
        this.config_name = value;
        this.config_value = key;
    }

    /**
     * Gson fills these fields by name when option lists are parsed as Option.
     */
    private String config_id;
    private String config_group;
    private String config_name;
    private String config_value;
    private String config_sort;

    public String getConfig_id() {
        return config_id;
    }

    public void setConfig_id(String config_id) {
        this.config_id = config_id;
    }

    public String getConfig_group() {
        return config_group;
    }

    public void setConfig_group(String config_group) {
        this.config_group = config_group;
    }

    public String getConfig_name() {
        return config_name;
    }

    public void setConfig_name(String config_name) {
        this.config_name = config_name;
    }

    public String getConfig_value() {
        return config_value;
    }

    public void setConfig_value(String config_value) {
        this.config_value = config_value;
    }

    public String getConfig_sort() {
        return config_sort;
    }

    public void setConfig_sort(String config_sort) {
        this.config_sort = config_sort;
    }

    @Override
    public String getKey() {
        return config_value;
    }

    @Override
    public String getValue() {
        return config_name;
    }

    @Override
    public String toString() {
        // The shown name is also the text any adapter gets from toString.
        return config_name;
    }

    /** Two options are equal when their config_value is. */
    @Override
    public boolean equals(Object o) {
        return o instanceof Option && Objects.equals(config_value, ((Option) o).config_value);
    }

    @Override
    public int hashCode() {
        // This hashes the same field equals compares, so equal options land in the same hash
        // bucket.
        return Objects.hashCode(config_value);
    }
}
