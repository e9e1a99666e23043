package me.nereo.multi_image_selector;

/** The activity holding an ImagePagerFragment hears which page is shown. */
public interface PageSelectionListener {
    void onPageSelected(int position);
}
