package me.nereo.multi_image_selector.a;

import android.content.Context;

import java.io.File;

/** File locations. */
public class a {
    /** The app's own data folder (the option files live there). */
    public static File b(Context context) {
        return context.getFilesDir();
    }
}
