/*
 * Checks the start screen under Robolectric, with the chair installed and the four Bluetooth and
 * location permissions granted. The tests cover the Bluetooth switch shown at start and moved by
 * drag or by the system broadcast, and connecting to a saved device before the main screen opens.
 * They also cover a search that opens the device list once with one entry per address, and a
 * search that starts nothing when Bluetooth is off or the permissions are refused. launch() builds
 * the screen from the package's launcher intent, as a user would start it.
 */
package com.alneza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alneza.MainActivity;
import com.alneza.R;
import com.alneza.base.ZbApplication;
import com.alneza.model.DeviceBean;
import com.alneza.testing.Waits;
import com.alneza.util.SpDataUtil;
import com.dravitro.bluetooth.bean.BTRobot;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import standin.Chair;

@RunWith(RobolectricTestRunner.class)
public class StartSearchActivityTest {
    /**
     * The same four permissions are granted in setUp and denied in the refusal test.
     */
    static final String[] PERMISSIONS = {Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    private final Application app = RuntimeEnvironment.getApplication();
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private Chair chair;

    @Before
    public void setUp() {
        SpDataUtil.removeDevice();
        chair = Chair.install(app);
        // Granting these up front lets a search start without the permission dialog; only the
        // refusal test takes them back.
        shadowOf(app).grantPermissions(PERMISSIONS);
    }

    @After
    public void tearDown() throws Exception {
        ZbApplication.getInstance().getManager().close(new BTRobot(Chair.NAME, Chair.ADDRESS));
        chair.remove();
    }

    /** The start screen as the launcher opens it. */
    private StartSearchActivity launch() {
        // The launcher intent, unlike the bare buildActivity in the first test, is how the app is
        // started from the home screen.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(StartSearchActivity.class, launch).setup().get();
    }

    @Test
    public void startShowsWhetherBluetoothIsOn() {
        ZbApplication app = (ZbApplication) RuntimeEnvironment.getApplication();
        // The running application is the ZbApplication singleton, and it already has a manager
        // before any screen opens.
        assertSame(app, ZbApplication.getInstance());
        assertNotNull(app.getManager());

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        StartSearchActivity on = Robolectric.buildActivity(StartSearchActivity.class).setup().get();
        // Bluetooth on puts the switch at 100 with the "on" tip; off puts it at 0 with the prompt
        // to open Bluetooth.
        assertEquals(100, ((SeekBar) on.findViewById(R.id.seekbar)).getProgress());
        assertEquals(app.getString(R.string.Bluetooth_is_on), text(on, R.id.tv_tips));

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_OFF);
        StartSearchActivity off = Robolectric.buildActivity(StartSearchActivity.class).setup().get();
        assertEquals(0, ((SeekBar) off.findViewById(R.id.seekbar)).getProgress());
        assertEquals(app.getString(R.string.open_bluetooth), text(off, R.id.tv_tips));
    }

    @Test
    public void savedDeviceIsOpenedAtStartThenMainOpens() {
        SpDataUtil.setDevice(new DeviceBean(Chair.NAME, Chair.ADDRESS));
        // With a device saved the screen connects to it at start; the main screen opening and this
        // screen finishing show that the connect succeeded.
        StartSearchActivity start = launch();
        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void switchReleasedPastHalfTurnsBluetoothOnElseOff() {
        StartSearchActivity start = launch();
        SeekBar bar = start.findViewById(R.id.seekbar);
        // Released at 0.4 of the width, below half, the switch snaps to 0 and the adapter stays
        // off. At 0.6 it snaps to 100 and turns the adapter on.
        drag(bar, 0.4f);
        assertEquals(0, bar.getProgress());
        assertEquals(app.getString(R.string.open_bluetooth), text(start, R.id.tv_tips));
        assertFalse(adapter.isEnabled());

        drag(bar, 0.6f);
        assertEquals(100, bar.getProgress());
        assertEquals(app.getString(R.string.Bluetooth_is_on), text(start, R.id.tv_tips));
        assertTrue(adapter.isEnabled());

        // The system's "adapter on" broadcast comes back as event 1001, which moves the switch.
        bar.setProgress(0);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        Waits.idle(20);
        assertEquals(100, bar.getProgress());
    }

    /** Presses the thumb and releases it at the given part of the bar's width. */
    private static void drag(SeekBar bar, float to) {
        // The press starts on the thumb's centre, where the bar accepts the drag.
        float x = bar.getThumb().getBounds().centerX();
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The move and release end at the given fraction of the width; with width 500 and 0.6 that
        // is x = 300.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.getWidth() * to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.getWidth() * to, y, 0));
    }

    @Test
    public void searchOpensTheListWithTheDevicesFoundOncePerAddress() {
        StartSearchActivity start = launch();
        start.findViewById(R.id.img_startSearch).performClick();
        // Starting a search shows the search image, hides the tips block, shows s_tips and starts
        // discovery.
        assertEquals(View.VISIBLE, start.findViewById(R.id.img_search).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.cl_tips).getVisibility());
        assertEquals(app.getString(R.string.s_tips), text(start, R.id.tv_tips));
        assertTrue(adapter.isDiscovering());
        // A second tap while the first search runs keeps its window: one list opens.
        Waits.idle(20);
        start.findViewById(R.id.img_startSearch).performClick();
        // The chair answers the search; the radio reports it once more.
        Waits.idle(300);
        // This second report has the chair's address again, so the list still gets a single entry
        // for it.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, adapter.getRemoteDevice(Chair.ADDRESS)));

        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(DeviceListActivity.class.getName(), list.getComponent().getClassName());
        List<DeviceBean> devices = (List<DeviceBean>) list.getSerializableExtra("devices");
        // One entry despite two reports of the same address.
        assertEquals(1, devices.size());
        assertEquals(Chair.ADDRESS, devices.get(0).getAddress());
        assertTrue(start.isFinishing());
        // Waiting past the search window shows that the second tap did not open a second list.
        Waits.idle(3100);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void searchOpensNothingWithBluetoothOffOrPermissionRefused() {
        // With the adapter off, the tap only shows the s_tip1 toast.
        shadowOf(adapter).setState(BluetoothAdapter.STATE_OFF);
        StartSearchActivity off = launch();
        off.findViewById(R.id.img_startSearch).performClick();
        Waits.idle(20);
        assertEquals(app.getString(R.string.s_tip1), DeviceListActivityTest.toast());

        // Refused: the app's dialog, then AndPermission's screen (started twice: rationale check,
        // then the request), where the user denies.
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        // Denied permissions make the tap go through the app's dialog and then AndPermission's
        // screen.
        shadowOf(app).denyPermissions(PERMISSIONS);
        StartSearchActivity refused = launch();
        refused.findViewById(R.id.img_startSearch).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.idle(10);
        // The first intent is only built and run; the second build is kept, because it is the
        // screen that makes the request.
        Robolectric.buildActivity(PermissionActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        PermissionActivity ask = Robolectric.buildActivity(PermissionActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        int[] denied = new int[PERMISSIONS.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Answers the last request with a denial for every permission, mirroring the length of
        // PERMISSIONS.
        ask.onRequestPermissionsResult(1, shadowOf(ask).getLastRequestedPermission().requestedPermissions, denied);

        Waits.idle(3200);
        // Empties the queue of started intents; each one lacks a component, so none of them opens
        // a screen of the app.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNull(next.getComponent()); // only the system's permission screen
        }
        // After the refusal the search image stays hidden and no discovery runs.
        assertEquals(View.GONE, refused.findViewById(R.id.img_search).getVisibility());
        assertFalse(adapter.isDiscovering());
    }

    private static String text(StartSearchActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
