/*
 * Checks under Robolectric that GlideUtils puts a drawable resource into an ImageView, and that
 * glideGif plays a GIF once and runs its callback one time. Each test shows a fresh ImageView in a
 * new activity and starts a load. It then polls with Waits until the view holds a drawable before
 * it asserts anything.
 */
package com.alneza.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.alneza.R;
import com.alneza.testing.Waits;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlideUtilsTest {
    /**
     * Counts the glideGif callback's runs; JUnit makes a new instance for each test, so the count
     * starts at zero.
     */
    private int calls;

    /**
     * Returns an ImageView set as the content of a freshly set-up activity, so each load goes into
     * a view that is part of a window.
     */
    private ImageView shownImageView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView iv = new ImageView(activity);
        activity.setContentView(iv);
        return iv;
    }

    @Test
    public void loadPutsTheDrawableIntoTheImageView() {
        ImageView iv = shownImageView();
        GlideUtils.load(iv, R.drawable.icon_control_bg);
        Waits.until(() -> iv.getDrawable() != null);
        Bitmap expected = ((BitmapDrawable) iv.getContext().getDrawable(R.drawable.icon_control_bg)).getBitmap();
        Bitmap shown = ((BitmapDrawable) iv.getDrawable()).getBitmap();
        // Only the centre pixel of each bitmap is compared, so the check does not need the
        // resource bitmap and the shown bitmap to be the same size.
        assertEquals(expected.getPixel(expected.getWidth() / 2, expected.getHeight() / 2),
                shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void glideGifPlaysOnceThenCallsBackAfterTheSummedFrameDelays() {
        ImageView iv = shownImageView();
        GlideUtils.glideGif(iv, R.drawable.icon_search_device, () -> calls++);
        Waits.until(() -> iv.getDrawable() instanceof GifDrawable);
        GifDrawable gif = (GifDrawable) iv.getDrawable();
        // The resource has two frames, and their delays add up to the time the callback waits for.
        assertEquals(2, gif.getFrameCount());
        // The callback must not have run after 150 ms, so it is not called at once.
        Waits.idle(150);
        assertEquals(0, calls);
        Waits.until(() -> calls == 1);
        // After 300 ms more the count is still one and the GIF has stopped, which shows it played
        // once rather than looping.
        Waits.idle(300);
        assertEquals(1, calls);
        assertFalse(gif.isRunning());
    }
}
