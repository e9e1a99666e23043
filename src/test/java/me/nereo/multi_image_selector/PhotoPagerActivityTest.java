/*
 * Checks the photo pager's selection screen on three small PNG files it writes itself. Each run
 * starts the activity on the second photo, toggles the select button and the original toggle, taps
 * OK and reads the result intent. The three runs show that the OK count follows the selection,
 * that the select button follows the shown page, that the result list keeps the photos' starting
 * order and that the original flag is returned as given or as toggled.
 */
package me.nereo.multi_image_selector;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhotoPagerActivityTest {

    @Test
    public void pagesFromCurrentItemAndReturnsSelectionAndOriginalFlag() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<String> photos = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            File file = new File(context.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Real 8x8 PNG files give the pager images it can decode.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            photos.add(file.getPath());
        }

        // Deselect the shown photo, flip the original toggle, OK.
        PhotoPagerActivity activity = start(photos, false);
        ImagePagerFragment pager = (ImagePagerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // "current_item" 1 opens the pager on b.png.
        assertEquals(1, pager.getViewPager().getCurrentItem());
        assertEquals(photos.get(1), pager.getPaths().get(pager.getViewPager().getCurrentItem()));
        Button ok = activity.findViewById(R.id.ok_btn);
        RadioButton select = activity.findViewById(R.id.select_btn);
        // All three photos start selected, hence "确定(3)".
        assertEquals("确定(3)", ok.getText().toString());
        // Deselecting the shown photo, b, lowers the count to 2.
        select.performClick();
        assertEquals("确定(2)", ok.getText().toString());
        assertFalse(select.isChecked());
        pager.getViewPager().setCurrentItem(0);
        // The select button shows the state of each page in turn: a is still selected and b is
        // not.
        assertTrue(select.isChecked());
        pager.getViewPager().setCurrentItem(1);
        assertFalse(select.isChecked());
        // The original flag was started false, so one tap makes it true.
        activity.findViewById(R.id.ll_original).performClick();
        ok.performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result keeps a before c, with b left out.
        assertEquals(Arrays.asList(photos.get(0), photos.get(2)), result.getStringArrayListExtra("default_list"));
        assertTrue(result.getBooleanExtra("select_original", false));

        // Deselect and reselect, leave the original toggle as given.
        activity = start(photos, true);
        select = activity.findViewById(R.id.select_btn);
        select.performClick();
        // Deselecting and reselecting b brings the count back to 3.
        select.performClick();
        assertEquals("确定(3)", ((Button) activity.findViewById(R.id.ok_btn)).getText().toString());
        // OK rather than back: Robolectric's shadow of onBackPressed skips the finish() override.
        activity.findViewById(R.id.ok_btn).performClick();
        result = shadowOf(activity).getResultIntent();
        // The result list is a, b, c, the same order as given.
        assertEquals(photos, result.getStringArrayListExtra("default_list"));
        // The toggle was not touched, so the flag given at the start comes back unchanged.
        assertTrue(result.getBooleanExtra("select_original", false));

        // Deselect b, then a; b reselected goes back before c.
        activity = start(photos, false);
        pager = (ImagePagerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        select = activity.findViewById(R.id.select_btn);
        select.performClick();
        pager.getViewPager().setCurrentItem(0);
        select.performClick();
        pager.getViewPager().setCurrentItem(1);
        // b was deselected, then a, then b reselected.
        select.performClick();
        activity.findViewById(R.id.ok_btn).performClick();
        // subList(1, 3) is [b, c]: a stays out and b comes before c.
        assertEquals(photos.subList(1, 3), shadowOf(activity).getResultIntent().getStringArrayListExtra("default_list"));
    }

    /**
     * Each start gets its own copy of the paths, opens on the second photo and sets "origin" from
     * the argument.
     */
    private PhotoPagerActivity start(ArrayList<String> photos, boolean origin) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPagerActivity.class)
                .putStringArrayListExtra("photos", new ArrayList<>(photos))
                .putExtra("current_item", 1)
                .putExtra("origin", origin);
        return Robolectric.buildActivity(PhotoPagerActivity.class, intent).setup().get();
    }
}
