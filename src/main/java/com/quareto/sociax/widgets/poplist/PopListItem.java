package com.quareto.sociax.widgets.poplist;

/** An entry of the filter lists: the key goes to the listener, the value is shown. */
public class PopListItem {
    private String key;
    private String value;

    public PopListItem() {
    }

    public PopListItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return getValue();
    }
}
