/*
 * Drives the features tab of the main screen over a connection to the installed Chair, and checks
 * both the button highlights and the values the chair records. Setup resets the CommandDisplay
 * instance, installs the chair, opens the main activity and switches to the features tab before
 * taking its root view. Teardown closes the activity first and removes the chair after it. Taps go
 * through performClick and press-and-hold buttons through dispatchTouchEvent. Every check on the
 * chair polls through Waits, so the worker threads and the main looper advance together.
 */
package com.alneza.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.alneza.MainActivity;
import com.alneza.MainActivityTest;
import com.alneza.R;
import com.alneza.testing.Waits;
import com.dravitro.bluetooth.bean.CommandDisplay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import standin.Chair;

/** The features tab, over a real connection to the chair stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeaturesFragmentTest {
    /**
     * Background colors of a highlighted and a plain button container, compared against what
     * color() reads.
     */
    private static final int ON = 0x99FFFFFF;
    private static final int OFF = 0xFF3D4053;
    private Chair chair;
    private ActivityController<MainActivity> main;
    private View root;

    @Before
    public void setUp() {
        // Reset first so command values left from a previous test are not sent with this one.
        CommandDisplay.getInstance().reset();
        chair = Chair.install(RuntimeEnvironment.getApplication());
        main = MainActivityTest.openMain();
        main.get().findViewById(R.id.radio_features).performClick();
        // Lets the tab switch finish on the looper before the fragment is looked up.
        Waits.idle(50);
        root = main.get().findFragment(FeaturesFragment.class).getView();
    }

    @After
    public void tearDown() throws Exception {
        // The activity is closed while the chair is still installed; the chair is removed last.
        MainActivityTest.closeMain(main);
        chair.remove();
    }

    /** Taps (the click debounce lets the next one through once the looper has run) and waits for the chair. */
    private void tap(int id, BooleanSupplier chairState) {
        root.findViewById(id).performClick();
        Waits.idle(20);
        // A condition that already holds returns at once, so () -> true makes tap a plain click
        // plus a 20 ms idle.
        Waits.until(chairState);
    }

    private void touch(int id, int action) {
        long now = SystemClock.uptimeMillis();
        // Down and event time are equal and the point is (0, 0); the view's listener reacts to the
        // action alone.
        root.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
    }

    private int color(int id) {
        // Throws ClassCastException if the background is not a ColorDrawable.
        return ((ColorDrawable) root.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void standSitAndFoldOpenLatchHighlightAndSendTheFullState() throws Exception {
        // tv_qishen sets getup to 1 and tv_dakai then sets fold to -1 without clearing getup, so
        // each command carries both values and both containers stay highlighted.
        tap(R.id.tv_qishen, () -> chair.getup == 1);
        assertEquals(ON, color(R.id.lin_qishen));
        tap(R.id.tv_dakai, () -> chair.fold == -1);
        assertEquals(1, chair.getup);
        assertEquals(ON, color(R.id.lin_dakai));
        assertEquals(ON, color(R.id.lin_qishen));
        // Saves a picture of the whole window under the name "tab-features".
        standin.StartApp.savePng(main.get().getWindow().getDecorView(), "tab-features");

        // tv_zuoxia sets getup to -1 and moves the highlight from lin_qishen to lin_zuoxia;
        // lin_qishenzanting sets it to 0 and clears the highlight.
        tap(R.id.tv_zuoxia, () -> chair.getup == -1);
        assertEquals(ON, color(R.id.lin_zuoxia));
        assertEquals(OFF, color(R.id.lin_qishen));
        tap(R.id.lin_qishenzanting, () -> chair.getup == 0);
        assertEquals(OFF, color(R.id.lin_zuoxia));
        // The fold pair behaves the same way: tv_zhedie gives 1 and drops lin_dakai's highlight,
        // and lin_zanting gives 0 and clears it.
        tap(R.id.tv_zhedie, () -> chair.fold == 1);
        assertEquals(ON, color(R.id.lin_zhedie));
        assertEquals(OFF, color(R.id.lin_dakai));
        tap(R.id.lin_zanting, () -> chair.fold == 0);
        assertEquals(OFF, color(R.id.lin_zhedie));
    }

    @Test
    public void backrestPedalAndSeatMoveOnlyWhileHeld() {
        // The order makes i % 3 pick the field: lazyback, pedal, seat, then again, e.g. i = 3 is
        // lin_kaobei_right, lazyback 1, ended by ACTION_CANCEL.
        int[] ids = {R.id.lin_kaobei_left, R.id.lin_jiaota_up, R.id.lin_zuoyi_down,
                R.id.lin_kaobei_right, R.id.lin_jiaota_down, R.id.lin_zuoyi_up};
        int[] values = {-1, 1, -1, 1, -1, 1};
        // The first three are released; the system cancels the last three, which stops them too.
        int[] ends = {MotionEvent.ACTION_UP, MotionEvent.ACTION_UP, MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_CANCEL};
        IntSupplier[] fields = {() -> chair.lazyback, () -> chair.pedal, () -> chair.seat};
        for (int i = 0; i < ids.length; i++) {
            IntSupplier field = fields[i % 3];
            int value = values[i];
            touch(ids[i], MotionEvent.ACTION_DOWN);
            // Each button must move its field to its value while held, and back to 0 after the up
            // or cancel.
            Waits.until(() -> field.getAsInt() == value);
            touch(ids[i], ends[i]);
            Waits.until(() -> field.getAsInt() == 0);
        }
    }

    @Test
    public void turnLightsExcludeEachOtherAndTheCautionLightRefusesThem() {
        // Turning right on turns left off, and the caution light then turns the right one off.
        tap(R.id.tv_zuozhuandeng, () -> chair.leftTurnLight);
        tap(R.id.tv_youzhuandeng, () -> chair.rightTurnLight && !chair.leftTurnLight);
        assertEquals(OFF, color(R.id.lin_zuozhuandeng));
        assertEquals(ON, color(R.id.lin_youzhuandeng));
        tap(R.id.tv_jingshideng, () -> chair.cautionLight && !chair.rightTurnLight);
        assertEquals(OFF, color(R.id.lin_youzhuandeng));

        // With the caution light on, the left turn tap only gives the close_Warning_Light toast;
        // the 100 ms idle gives any command time to reach the chair before checking that it stayed
        // off.
        tap(R.id.tv_zuozhuandeng, () -> true);
        assertEquals(main.get().getString(R.string.close_Warning_Light), MainActivityTest.toast());
        Waits.idle(100);
        assertFalse(chair.leftTurnLight);
        assertEquals(OFF, color(R.id.lin_zuozhuandeng));

        // Once the caution light is off, the left turn tap is accepted again.
        tap(R.id.tv_jingshideng, () -> !chair.cautionLight);
        tap(R.id.tv_zuozhuandeng, () -> chair.leftTurnLight);
    }

    @Test
    public void fmTogglesItsIconAndTuningIsRefusedWhileItIsOff() {
        ImageView fm = root.findViewById(R.id.img_fm_on);
        // With FM off, a press on lin_tiaopin is refused with the open_fm toast: fmTuning stays 0
        // and the chair's frequency stays 875.
        touch(R.id.lin_tiaopin, MotionEvent.ACTION_DOWN);
        assertEquals(main.get().getString(R.string.open_fm), MainActivityTest.toast());
        Waits.idle(100);
        assertEquals(0, CommandDisplay.getInstance().fmTuning);
        assertEquals(875, chair.fmFrequency);

        tap(R.id.img_fm_on, () -> chair.fmSwitch);
        // getCreatedFromResId tells which drawable resource the icon was loaded from.
        assertEquals(R.drawable.icon_fm_on, shadowOf(fm.getDrawable()).getCreatedFromResId());
        touch(R.id.lin_tiaopin, MotionEvent.ACTION_DOWN);
        // Holding the tune button with FM on raises the frequency one step, 875 to 876, and
        // highlights the button until release.
        Waits.until(() -> chair.fmFrequency == 876);
        assertEquals(ON, color(R.id.lin_tiaopin));
        touch(R.id.lin_tiaopin, MotionEvent.ACTION_UP);
        Waits.idle(100);
        assertEquals(OFF, color(R.id.lin_tiaopin));

        // Switching FM off keeps the tuned 876.
        tap(R.id.img_fm_on, () -> !chair.fmSwitch);
        assertEquals(R.drawable.icon_fm_off, shadowOf(fm.getDrawable()).getCreatedFromResId());
        assertEquals(876, chair.fmFrequency);
    }
}
