/*
 * Robolectric tests of MainActivity with a Chair installed on the application. Each test saves
 * that chair as the device, runs the start screen until it opens MainActivity, then closes the
 * screen and removes the chair. The tests cover tab switching between the three fragments, the top
 * bar's two buttons, the double back press exit, and which EventBus string finishes the screen.
 */
package com.alneza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.alneza.activity.MoreInfoActivity;
import com.alneza.activity.StartSearchActivity;
import com.alneza.fragment.FeaturesFragment;
import com.alneza.fragment.IndexFragment;
import com.alneza.fragment.RemoteControlFragment;
import com.alneza.model.DeviceBean;
import com.alneza.testing.Waits;
import com.alneza.util.Constants;
import com.alneza.util.SpDataUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Chair;

/** The main screen, reached over a real connection to the chair stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Chair chair;
    private ActivityController<MainActivity> main;

    /** Connects the way the app does (the start screen reopens the saved chair) and builds the main screen it opens. */
    public static ActivityController<MainActivity> openMain() {
        // Saving the chair as the device makes the start screen reconnect to it rather than
        // search.
        SpDataUtil.setDevice(new DeviceBean(Chair.NAME, Chair.ADDRESS));
        ActivityController<StartSearchActivity> start = Robolectric.buildActivity(StartSearchActivity.class).setup();
        // The start screen finishes itself once connected, so waiting on isFinishing waits for the
        // connection.
        Waits.until(start.get()::isFinishing);
        // getNextStartedActivity removes the intent from the queue, so later checks see only
        // activities started afterwards.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Built from the start screen's own intent, so MainActivity receives whatever extras it
        // was sent.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        start.pause().stop().destroy();
        return main;
    }

    /** Lets the last answers arrive, then closes the screen as Android does (IndexFragment closes the device). */
    public static void closeMain(ActivityController<MainActivity> main) {
        // Each idle lets the chair's delayed answers and pending Handler messages run between
        // lifecycle steps.
        Waits.idle(300);
        main.pause().stop();
        Waits.idle(300);
        main.destroy();
        Waits.idle(300);
    }

    /** utilcode's ToastUtils puts the text in its own view. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Reads the text from the toast's android.R.id.message view; returns null when no toast
        // has been shown.
        return t == null ? null : ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Before
    public void setUp() {
        // The chair is installed before openMain, because the start screen connects to it
        // immediately.
        chair = Chair.install(app);
        main = openMain();
    }

    @After
    public void tearDown() throws Exception {
        closeMain(main);
        // Removed only after closeMain, so the screen's closing of the device still reaches the
        // chair.
        chair.remove();
    }

    @Test
    public void tabsSwitchTheFragmentShownInFlMain() {
        MainActivity activity = main.get();
        IndexFragment index = activity.findFragment(IndexFragment.class);
        RemoteControlFragment remote = activity.findFragment(RemoteControlFragment.class);
        FeaturesFragment features = activity.findFragment(FeaturesFragment.class);
        // The index fragment's view sits directly in fl_main, the container the tabs share.
        assertEquals(R.id.fl_main, ((android.view.View) index.getView().getParent()).getId());
        assertFalse(index.isHidden());
        assertTrue(remote.isHidden() && features.isHidden());

        activity.findViewById(R.id.radio_remote_control).performClick();
        // A short idle lets the hide and show transaction run before the checks.
        Waits.idle(50);
        assertTrue(index.isHidden() && features.isHidden());
        assertFalse(remote.isHidden());

        activity.findViewById(R.id.radio_features).performClick();
        Waits.idle(50);
        assertFalse(features.isHidden());
        assertTrue(remote.isHidden());

        activity.findViewById(R.id.radio_index).performClick();
        Waits.idle(50);
        assertFalse(index.isHidden());
        assertTrue(features.isHidden());
    }

    @Test
    public void leftButtonConfirmsAndRelaunchesRightOpensMoreInfo() {
        MainActivity activity = main.get();
        activity.findViewById(R.id.layout_right).performClick();
        // The right button opens MoreInfoActivity directly, with no dialog.
        assertEquals(MoreInfoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Waits.idle(50);

        activity.findViewById(R.id.layout_left).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("是否关闭当前连接设备？", shadowOf(dialog).getMessage().toString());
        // Nothing is started until the dialog is confirmed.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.idle(50);
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals(StartSearchActivity.class.getName(), relaunch.getComponent().getClassName());
        // CLEAR_TASK means the relaunched start screen replaces the whole task, main screen
        // included.
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void twoBackPressesWithinTwoSecondsExit() {
        // Zeroing the shared last-press time makes this press count as the first, whatever an
        // earlier test left behind.
        Constants.TOUCH_TIME = 0;
        MainActivity activity = main.get();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // The first press only shows the exit hint toast.
        assertEquals(app.getString(R.string.exit_the_app), ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        // A second press within two seconds finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyTheDisconnectEventFinishes() {
        // A String event other than the disconnect one leaves the screen open.
        EventBus.getDefault().post("other");
        assertFalse(main.get().isFinishing());
        EventBus.getDefault().post("bluetoothDisconnectFinish");
        assertTrue(main.get().isFinishing());
    }
}
