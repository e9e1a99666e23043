package com.quareto.sociax.t4.android.img;

import java.util.ArrayList;

/** The image paths chosen in the composer that is open. */
public class ImageSelection {
    public static ArrayList<String> selectedPaths = new ArrayList<String>();
}
