package me.nereo.multi_image_selector;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;

import me.nereo.multi_image_selector.adapter.PhotoPagerAdapter;

/**
 * Pages through the paths of the "PATHS" argument, starting at "ARG_CURRENT_ITEM", and tells its
 * activity (a PageSelectionListener) of each page change.
 */
public class ImagePagerFragment extends Fragment {

    private ArrayList<String> paths;
    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        paths = new ArrayList<>(Arrays.asList(args.getStringArray("PATHS")));
        viewPager = new ViewPager(getActivity());
        // The paths double as the small previews shown while the full image loads.
        viewPager.setAdapter(new PhotoPagerAdapter(getActivity(), paths, paths, null));
        viewPager.setCurrentItem(args.getInt("ARG_CURRENT_ITEM"));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((PageSelectionListener) getActivity()).onPageSelected(position);
            }
        });
        return viewPager;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public ArrayList<String> getPaths() {
        return paths;
    }
}
