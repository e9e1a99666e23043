// Stands in for the short-video library's GL filter helper; only its listener is used.
package com.zycx.shortvideo.filter.helper;

public class FilterHelper {
    public interface OnFilterChangeListener {
        void onFilterChange(MagicFilterType type);
    }
}
