/*
 * Opens the help screen, checks that each of its six entries shows its string, and taps each one.
 * The screen must still be open after all the taps, and the back arrow must then close it.
 */
package com.alneza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.alneza.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpAndSupportActivityTest {

    @Test
    public void opensWithItsSixEntriesAndTheBackArrowClosesIt() {
        HelpAndSupportActivity activity = Robolectric.buildActivity(HelpAndSupportActivity.class).setup().get();
        int[][] entries = {{R.id.tv_wechat, R.string.wechat}, {R.id.tv_video, R.string.video},
                {R.id.tv_question, R.string.question}, {R.id.tv_description, R.string.description},
                {R.id.tv_after_sale, R.string.after_sale}, {R.id.tv_version, R.string.version}};
        // Each pair is a view id and its expected string id. performClick returns true only when
        // the view has a click listener, so every entry must handle taps.
        for (int[] entry : entries) {
            TextView view = activity.findViewById(entry[0]);
            assertEquals(activity.getString(entry[1]), view.getText().toString());
            assertTrue(view.performClick());
            shadowOf(Looper.getMainLooper()).idle();
        }
        // None of the six taps may close the screen; only the back arrow below does.
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.cool_layout_left).performClick();
        // Runs ButterKnife's re-enabling of clicks, a static flag later tests would find off.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
