/*
 * Sends Bluetooth system broadcasts through the application and checks the activities the app's
 * receivers start. started runs the main looper, then drains every started intent and asserts that
 * each targets StartSearchActivity. relaunch picks out those that carry the launcher category and
 * clear the task. The adapter-off case expects exactly one start, a relaunch. The ACL disconnect
 * case also expects the open main activity to finish, a second start and a disconnect toast.
 */
package com.alneza.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alneza.MainActivity;
import com.alneza.activity.StartSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.Chair;

/** The system's broadcasts, sent as the system does, reach the receivers the application registers. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private List<Intent> started() {
        // The receivers run on the main looper, so it is idled before any started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> started = new ArrayList<>();
        // getNextStartedActivity removes one intent per call and gives null once none are left.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertEquals(StartSearchActivity.class.getName(), next.getComponent().getClassName());
            started.add(next);
        }
        return started;
    }

    private static boolean relaunch(Intent intent) {
        return intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
    }

    @Test
    public void adapterOffRelaunchesTheApp() {
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        List<Intent> started = started();
        assertEquals(1, started.size());
        assertTrue(relaunch(started.get(0)));
    }

    @Test
    public void aclDisconnectOpensTheStartScreenClosesMainAndRelaunches() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops the starts made while opening MainActivity so only those caused by the broadcast
        // are counted.
        shadowOf(app).clearNextStartedActivities();

        // The disconnected device carries the Chair's address as its extra.
        BluetoothDevice chair = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(Chair.ADDRESS);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, chair));
        List<Intent> started = started();
        assertTrue(main.isFinishing());
        // BlueToothBroadReceiver opens the start screen; BlueToothConnectReceiver relaunches.
        assertEquals(2, started.size());
        // Of the two starts exactly one is the relaunch; the other is the plain start screen.
        assertEquals(1, started.stream().filter(ReceiversTest::relaunch).count());
        // The toast text "设备断开连接" is read from the message view inside the toast.
        assertEquals("设备断开连接", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(android.R.id.message)).getText().toString());
    }
}
