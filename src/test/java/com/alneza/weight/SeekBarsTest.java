/*
 * Drives MySeekBar and NoClickSeekBar with progress set in code and with touch events made in the
 * test, under Robolectric. laidOut gives each bar a max of 100 and a 1000 by 100 pixel layout, so
 * an x position maps to a progress value. touch dispatches one MotionEvent at mid height and
 * returns whether the bar handled it. MySeekBar must refuse any change larger than three, and
 * NoClickSeekBar must ignore a press that misses its thumb.
 */
package com.alneza.weight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeekBarsTest {

    private static <T extends SeekBar> T laidOut(T bar) {
        bar.setMax(100);
        // The bar is measured and laid out before any touch, because without a width it cannot
        // turn an x coordinate into progress.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 100);
        return bar;
    }

    private static boolean touch(SeekBar bar, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, y 50 is the middle of the 100-pixel height, and
        // the meta state is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 50, 0);
        boolean handled = bar.dispatchTouchEvent(event);
        // MotionEvent objects come from a pool, so each one is recycled once it has been
        // dispatched.
        event.recycle();
        return handled;
    }

    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void mySeekBarTakesStepsOfAtMostThreeAndSnapsBackOnLargerJumps() {
        MySeekBar bar = laidOut(new MySeekBar(activity()));
        // From 0, the moves to 3 and then to 6 are steps of three and are kept. The moves to 10
        // (up four) and to 2 (down four) are refused, so the progress stays at 6.
        bar.setProgress(3);
        bar.setProgress(6);
        assertEquals(6, bar.getProgress());
        bar.setProgress(10);
        assertEquals(6, bar.getProgress());
        bar.setProgress(2);
        assertEquals(6, bar.getProgress());

        // A press far from the thumb jumps too far: the bar stays where it was.
        touch(bar, MotionEvent.ACTION_DOWN, 900);
        touch(bar, MotionEvent.ACTION_UP, 900);
        assertEquals(6, bar.getProgress());
    }

    @Test
    public void noClickSeekBarStartsADragOnlyFromInsideItsThumb() {
        NoClickSeekBar bar = laidOut(new NoClickSeekBar(activity()));
        // At 800 of 1000 pixels the press is far from the thumb at progress 0, so the bar does not
        // take it and nothing moves.
        assertFalse(touch(bar, MotionEvent.ACTION_DOWN, 800));
        assertEquals(0, bar.getProgress());

        // The thumb shows shifted by the padding less its offset; its right part takes a press.
        int thumbRight = bar.getThumb().getBounds().right + bar.getPaddingLeft() - bar.getThumbOffset();
        // Two pixels inside the thumb's right edge lands on the thumb, so the down is handled and
        // a drag begins.
        assertTrue(touch(bar, MotionEvent.ACTION_DOWN, thumbRight - 2));
        touch(bar, MotionEvent.ACTION_MOVE, 500);
        touch(bar, MotionEvent.ACTION_UP, 500);
        // Dragging to 500 of 1000 pixels lands near 50; the bound of 40 leaves room for the
        // padding and the thumb offset.
        assertTrue(bar.getProgress() > 40);
    }
}
