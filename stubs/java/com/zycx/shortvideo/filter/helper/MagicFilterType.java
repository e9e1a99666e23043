// Stands in for the short-video library's filter list (no filter is drawn here).
package com.zycx.shortvideo.filter.helper;

public enum MagicFilterType {
    NONE, WARM, COOL, ANTIQUE
}
