/*
 * Checks the settings screen against the chair over a link opened in setUp. The recorder stays in
 * front of the screen's callback, counting each chair answer and passing it on. start() stores
 * saved parameters and builds the screen. change() performs a user action and waits until the
 * chair holds the new value and the screen has had a fresh answer. The tests cover how the bars
 * map to the chair's values, that a single change sends the whole configuration, that answers
 * settle the bars without echoing, and the two-step calibration confirm.
 */
package com.alneza.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alneza.R;
import com.alneza.base.ZbApplication;
import com.alneza.model.DeviceBean;
import com.alneza.model.DeviceParam;
import com.alneza.service.IBTCallback;
import com.alneza.testing.Waits;
import com.alneza.util.SpDataUtil;
import com.dravitro.bluetooth.bean.BTConnection;
import com.dravitro.bluetooth.bean.BTDiscovery;
import com.dravitro.bluetooth.bean.BTError;
import com.dravitro.bluetooth.bean.BTResponse;
import com.dravitro.bluetooth.bean.BTRobot;
import com.dravitro.bluetooth.bean.CommandConfigure;
import com.dravitro.bluetooth.bean.CommandConnect;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.Chair;
import standin.StartApp;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {
    private final BTRobot robot = new BTRobot(Chair.NAME, Chair.ADDRESS);
    private ZbApplication app;
    private Chair chair;
    private SetActivity activity;
    private boolean connected;
    /**
     * Number of chair answers the recorder has passed on; change() compares it with the count
     * taken before the action.
     */
    private int answers;
    /** Stands in front of the screen's own callback: passes the chair's answers on, counting them. */
    private final IBTCallback recorder = new IBTCallback() {
        @Override public void onDiscovery(BTDiscovery discovery) { }
        @Override public void onConnection(BTConnection c) { connected |= c.state == BTConnection.CONNECTED; }
        @Override public void onResponse(BTResponse response) {
            answers++;
            // Passes each answer to the screen so the screen updates exactly as it would without
            // the recorder.
            activity.onResponse(response);
        }
        @Override public void onError(BTError error) { }
    };

    @Before
    public void setUp() {
        app = ZbApplication.getInstance();
        chair = Chair.install(app);
        SpDataUtil.removeDevice();
        CommandConfigure.getInstance().reset();
        CommandConnect.getInstance().reset();
        // The callback must be in place before open(), or the CONNECTED state that setUp waits for
        // would be missed.
        app.setBTCallback(recorder);
        SpDataUtil.setDevice(new DeviceBean(Chair.NAME, Chair.ADDRESS));
        app.getManager().open(robot);
        Waits.until(() -> connected);
    }

    @After
    public void tearDown() throws Exception {
        app.getManager().close(robot);
        chair.remove();
    }

    private void start(int backBeep, int speed, int turn, int yaw) {
        DeviceParam param = new DeviceParam();
        param.setBackBeep((byte) backBeep);
        param.setSpeedSense((byte) speed);
        param.setTurnSense((byte) turn);
        param.setYawCompensate((byte) yaw);
        SpDataUtil.setDeviceParam(param);
        activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        // Registered again after the build, so the recorder sits in front of the screen's callback
        // and still counts each answer.
        app.setBTCallback(recorder);
    }

    /** Does what a person does on the screen, then waits for the chair's answer to it. */
    private void change(Runnable action, BooleanSupplier chairHasIt) {
        // Waiting for the chair value alone is not enough: the answer count must also rise, so the
        // screen has handled the reply before the test checks it.
        int before = answers;
        action.run();
        Waits.until(() -> chairHasIt.getAsBoolean() && answers > before);
    }

    @Test
    public void savedParamsSetTheBarsAndEachChangeSendsTheWholeConfiguration() throws Exception {
        start(1, 3, 1, 5);
        SeekBar speed = activity.findViewById(R.id.seekBar_speed);
        SeekBar turn = activity.findViewById(R.id.seekBar_zhuanxiang);
        SeekBar yaw = activity.findViewById(R.id.seekBar_zhixing);
        // Saved speed 3 shows as progress 2 and turn 1 as progress 0, so these bars show the value
        // minus 1. Yaw 5 shows as progress 10, so yaw shows the value plus 5.
        assertEquals(2, speed.getProgress());
        assertEquals(0, turn.getProgress());
        assertEquals(10, yaw.getProgress());
        assertEquals(R.drawable.icon_set_on, icon(R.id.img_daoche_voice));
        StartApp.savePng(activity.getWindow().getDecorView(), "settings-screen");

        // Dragging speed to step 0 gives the chair a speed sense of 1, following the minus-one
        // mapping.
        change(() -> drag(speed, 0), () -> chair.speedSense == 1);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.Speed_sensitive) + 1, toast.getText().toString());
        // The chair keeps back beep 1, turn 1 and yaw 5, showing that the speed change sent the
        // whole configuration and not just speed.
        assertEquals(1, chair.backBeep);
        assertEquals(1, chair.turnSense);
        assertEquals(5, chair.yawCompensate);
        // Turn step 2 becomes turn sense 3.
        change(() -> drag(turn, 2), () -> chair.turnSense == 3);
        // Two steps before the chair answers the first: its answers settle the bar, not echo.
        change(() -> { drag(yaw, 1); drag(yaw, 0); }, () -> chair.yawCompensate == -5);
        // After the yaw answers settle, no new answers come within another 500 ms, so applying an
        // answer to a bar sends nothing back to the chair.
        Waits.idle(300);
        int settled = answers;
        Waits.idle(500);
        assertEquals(settled, answers);
        assertEquals(0, yaw.getProgress());
        change(() -> activity.findViewById(R.id.img_daoche_voice).performClick(), () -> chair.backBeep == 0);
        assertEquals(R.drawable.icon_set_off, icon(R.id.img_daoche_voice));
        // The saved param holds the chair's deviceId together with the four values just set.
        DeviceParam saved = SpDataUtil.getDeviceParam();
        assertEquals(chair.deviceId, saved.getDeviceID());
        assertEquals(0, saved.getBackBeep());
        assertEquals(1, saved.getSpeedSense());
        assertEquals(3, saved.getTurnSense());
        assertEquals(-5, saved.getYawCompensate());
        // None of the setting changes sent a calibration.
        assertEquals(0, chair.calibrations);

        // A device report from the chair moves the bars.
        chair.speedSense = 2;
        chair.turnSense = 2;
        chair.yawCompensate = 0;
        // CommandConnect makes the chair report its values. Speed 2, turn 2 and yaw 0 map back to
        // progress 1, 1 and 5.
        app.getManager().send(CommandConnect.getInstance());
        Waits.until(() -> speed.getProgress() == 1 && turn.getProgress() == 1 && yaw.getProgress() == 5);
    }

    @Test
    public void aChangeBeforeTheChairsFirstReportIsSentAndSaved() {
        // No DeviceParam is stored here, so the screen has no saved values; a back-beep tap still
        // reaches the chair as 1 and is saved.
        activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        app.setBTCallback(recorder);
        change(() -> activity.findViewById(R.id.img_daoche_voice).performClick(), () -> chair.backBeep == 1);
        assertEquals(1, SpDataUtil.getDeviceParam().getBackBeep());
    }

    @Test
    public void calibrationSendsOnlyAfterTheSecondConfirm() {
        start(0, 2, 2, 0);
        ImageView posture = activity.findViewById(R.id.img_zishi);

        posture.performClick();
        // The first dialog is the calibration prompt; a positive answer leads to a second dialog
        // with the landscape tips.
        assertEquals(app.getString(R.string.Performing_attitude_calibration), confirm(AlertDialog.BUTTON_POSITIVE));
        // Cancelling at the second dialog sends no calibration and leaves the icon off.
        assertEquals(app.getString(R.string.Landscape_tips), confirm(AlertDialog.BUTTON_NEGATIVE));
        Waits.idle(300);
        assertEquals(0, chair.calibrations);
        assertEquals(R.drawable.icon_set_off, icon(R.id.img_zishi));

        posture.performClick();
        confirm(AlertDialog.BUTTON_POSITIVE);
        // The calibration is counted only once the second dialog is confirmed, and the icon then
        // turns on.
        change(() -> confirm(AlertDialog.BUTTON_POSITIVE), () -> chair.calibrations == 1);
        assertEquals(R.drawable.icon_set_on, icon(R.id.img_zishi));
    }

    /** Drags the bar's thumb to the given step, as a finger does. */
    private static void drag(SeekBar bar, int step) {
        // Finds the x of the step along the track between the paddings. With no padding, width
        // 200, max 4 and step 2, x = 0 + 200 * 2 / 4 = 100. Dividing by a float keeps the fraction
        // that int division would drop.
        float x = bar.getPaddingLeft()
                + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * step / (float) bar.getMax();
        // A press and release at the same x, with no move, puts the thumb at that step.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, x, bar.getHeight() / 2f, 0);
            bar.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Presses the button of the dialog on top and returns that dialog's message. */
    private static String confirm(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message is read before the click because the click dismisses the dialog.
        String message = shadowOf(dialog).getMessage().toString();
        dialog.getButton(button).performClick();
        // The short idle lets a dialog opened by this button appear before the next confirm reads
        // the latest one.
        Waits.idle(20);
        return message;
    }

    private int icon(int id) {
        // The drawable resource the icon was created from, used to tell icon_set_on from
        // icon_set_off.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
