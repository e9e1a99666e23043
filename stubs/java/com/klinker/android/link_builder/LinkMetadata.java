// Stands in for the link library's click metadata (handed to a.a_2.onClick); it carries nothing here.
package com.klinker.android.link_builder;

public class LinkMetadata {
}
