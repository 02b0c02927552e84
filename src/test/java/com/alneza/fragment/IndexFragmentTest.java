/*
 * Checks the dashboard tab over a connection to the installed Chair: device info saved on connect,
 * the light and voice toggles, the power switch, status readouts and lifecycle edge cases. Setup
 * clears stored preferences and the CommandControl instance, installs the chair with 125 minutes
 * of runtime, and opens the main activity, whose IndexFragment is then looked up. Some tests call
 * onResponse directly with a ResponseState to reach values the chair does not send. dial reads the
 * arc's private progress field by reflection. Teardown skips closing the activity when a test has
 * already destroyed it and set main to null.
 */
package com.alneza.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alneza.MainActivity;
import com.alneza.MainActivityTest;
import com.alneza.R;
import com.alneza.activity.StartSearchActivity;
import com.alneza.model.DeviceParam;
import com.alneza.testing.Waits;
import com.alneza.util.PublicUtil;
import com.alneza.util.SpDataUtil;
import com.alneza.weight.ArcProgressBar;
import com.blankj.utilcode.util.SPUtils;
import com.dravitro.bluetooth.bean.BTResponse;
import com.dravitro.bluetooth.bean.CommandControl;
import com.dravitro.bluetooth.bean.ResponseState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.Chair;

/** The dashboard tab, over a real connection to the chair stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {
    private Chair chair;
    private ActivityController<MainActivity> main;
    private IndexFragment index;

    @Before
    public void setUp() {
        // Empty storage means the stored lamp and beep values start unset, so the first light tap
        // turns the light on.
        SPUtils.getInstance().clear();
        CommandControl.getInstance().reset();
        chair = Chair.install(RuntimeEnvironment.getApplication());
        // Checked against PublicUtil.formatDateTime(125) in the runtime readout.
        chair.minutes = 125;
        main = MainActivityTest.openMain();
        index = main.get().findFragment(IndexFragment.class);
    }

    @After
    public void tearDown() throws Exception {
        // leavingWithAnAnswerOnItsWayThrowsNothing destroys the activity itself and nulls main.
        if (main != null) {
            MainActivityTest.closeMain(main);
        }
        chair.remove();
    }

    private String text(int id) {
        return ((TextView) index.getView().findViewById(id)).getText().toString();
    }

    private CheckBox check(int id) {
        return index.getView().findViewById(id);
    }

    private float dial() throws Exception {
        // Throws NoSuchFieldException if ArcProgressBar has no field named progress.
        java.lang.reflect.Field progress = ArcProgressBar.class.getDeclaredField("progress");
        progress.setAccessible(true);
        return progress.getFloat(index.getView().findViewById(R.id.arcProgressBar));
    }

    @Test
    public void connectStoresTheChairsDeviceInfo() {
        // The info is stored after the connection completes, so this polls until it appears.
        Waits.until(() -> SpDataUtil.getDeviceParam() != null);
        DeviceParam param = SpDataUtil.getDeviceParam();
        // The names cross over: deviceId maps to getDeviceID, remoteId to getControllerID and
        // controllerId to getDriverID.
        assertEquals(chair.deviceId, param.getDeviceID());
        assertEquals(chair.remoteId, param.getControllerID());
        assertEquals(chair.controllerId, param.getDriverID());
        assertEquals(2, param.getSpeedSense());
        assertEquals(2, param.getTurnSense());
    }

    @Test
    public void lightAndVoiceSendBothStoredValuesAndTheStateShows() {
        // Nothing stored yet: both off, and the first tap turns the light on.
        assertFalse(check(R.id.check_voice).isChecked());
        // The first tap sends lamp on with beep still off, stores lamp as 1 and checks the box.
        check(R.id.check_light).performClick();
        Waits.until(() -> chair.lamp);
        assertFalse(chair.beep);
        assertEquals(1, SpDataUtil.getLampLight());
        assertTrue(check(R.id.check_light).isChecked());
        // The chair's answer fills the readouts: 96% charge, 0.0KM/H, the formatted 125 minutes,
        // and the normal-equipment text in white.
        Waits.until(() -> text(R.id.tv_elect).equals("96%"));
        assertEquals("0.0KM/H", text(R.id.tv_speed));
        assertEquals(PublicUtil.formatDateTime(125), text(R.id.tv_ing));
        assertEquals(index.getString(R.string.Normal_equipment), text(R.id.tv_device_error));
        assertEquals(Color.WHITE, ((TextView) index.getView().findViewById(R.id.tv_device_error)).getCurrentTextColor());

        // The voice tap sends beep on while the lamp stays on, so the command carries both stored
        // values.
        check(R.id.check_voice).performClick();
        Waits.until(() -> chair.beep);
        assertTrue(chair.lamp);
        assertEquals(1, SpDataUtil.getBeep());
        assertTrue(check(R.id.check_voice).isChecked());
    }

    @Test
    public void powerSwitchTapAndLongPressSendShutdown() {
        check(R.id.check_switch).performClick();
        Waits.until(() -> chair.shutdown);
        // Switched on again: the next command drives the chair and leaves it on.
        chair.shutdown = false;
        // The idle lets any late shutdown arrive before the light tap, so the later assertFalse
        // covers only the light command.
        Waits.idle(50);
        check(R.id.check_light).performClick();
        Waits.until(() -> chair.lamp);
        Waits.idle(50);
        assertFalse(chair.shutdown);

        // A finger held on the switch: the long press, and no tap on release.
        View power = check(R.id.check_switch);
        long down = SystemClock.uptimeMillis();
        power.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The shutdown arrives while the finger is still down, so it comes from the long press.
        Waits.until(() -> chair.shutdown);
        chair.shutdown = false;
        // The up shares the down time; afterwards no second shutdown is sent,
        // CommandControl.shutdown is back to 0, and StartSearchActivity is the next activity
        // started.
        power.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        Waits.idle(100);
        assertFalse(chair.shutdown);
        assertEquals(0, CommandControl.getInstance().shutdown);
        assertEquals(StartSearchActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingWithAnAnswerOnItsWayThrowsNothing() throws Exception {
        check(R.id.check_light).performClick();
        // The chair's answer is queued, not yet delivered, when the screen closes.
        for (long end = System.currentTimeMillis() + 5000; !chair.lamp && System.currentTimeMillis() < end; ) {
            Thread.sleep(5);
        }
        Thread.sleep(100);
        main.pause().stop().destroy();
        main = null;
        // Runs the queued answer against the destroyed screen; the test passes if nothing throws.
        Waits.idle(300);
    }

    @Test
    public void theDashboardBeneathShowsTheDisconnectOfOneClosedOnTop() {
        main.pause();
        // A second MainActivity opened on top while the first is paused; after 300 ms the top one
        // is paused and the first resumed.
        ActivityController<MainActivity> top = Robolectric.buildActivity(MainActivity.class).setup();
        Waits.idle(300);
        top.pause();
        main.resume();
        top.stop().destroy(); // closes the device
        // Destroying the top activity closes the device, and the resumed dashboard must show the
        // device_disconnect toast.
        Waits.until(() -> index.getString(R.string.device_disconnect).equals(MainActivityTest.toast()));
    }

    @Test
    public void speedIsCappedAtTenAndAnErrorCodeShowsInHexInRed() throws Exception {
        // 0x1a is shown in hex after the Device_exception text, as "1a", in red 0xFFFF3E3E.
        chair.errorCode = 0x1a;
        check(R.id.check_light).performClick();
        Waits.until(() -> text(R.id.tv_device_error).equals(index.getString(R.string.Device_exception) + "1a"));
        assertEquals(0xFFFF3E3E, ((TextView) index.getView().findViewById(R.id.tv_device_error)).getCurrentTextColor());

        ResponseState state = new ResponseState();
        state.voltagePercent = 96;
        state.time = 125;
        state.errorCode = 0x1a;
        // A speed of 12 is capped to 10.0KM/H and fills the dial to 100, so the dial is speed
        // times 10: 4.56 gives 45.6, while the text rounds to one decimal, 4.6KM/H.
        state.speed = 12f;
        index.onResponse(new BTResponse(state));
        assertEquals("10.0KM/H", text(R.id.tv_speed));
        assertEquals(100f, dial(), 0f);
        state.speed = 4.56f;
        index.onResponse(new BTResponse(state));
        assertEquals("4.6KM/H", text(R.id.tv_speed));
        assertEquals(45.6f, dial(), 0.01f);
        View screen = main.get().getWindow().getDecorView();
        screen.jumpDrawablesToCurrentState(); // the check box animation gets no frames here
        standin.StartApp.savePng(screen, "tab-index");
    }
}
