/*
 * Drives the device list screen under Robolectric against the Chair installed for each test.
 * open() starts the screen with two found devices, then waits for a toast naming the chair, which
 * shows the screen ran its own search again. Each test then either taps the chair's row, makes
 * that tap fail, or presses back. It checks the row labels, the saved device, whether the default
 * adapter is discovering, and which screen starts next. toast() and state() are static so the
 * other list tests can reuse them.
 */
package com.alneza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alneza.MainActivity;
import com.alneza.R;
import com.alneza.base.ZbApplication;
import com.alneza.model.DeviceBean;
import com.alneza.testing.Waits;
import com.alneza.util.SpDataUtil;
import com.dravitro.bluetooth.bean.BTRobot;
import com.dravitro.bluetooth.channel.BTConnector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.Chair;

@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The default adapter; its discovering flag shows whether the screen's search is running at
     * each step.
     */
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private Chair chair;
    private RecyclerView rows;

    @Before
    public void setUp() {
        // Clears the saved device before each test; the failure test relies on it staying null.
        SpDataUtil.removeDevice();
        chair = Chair.install(app);
    }

    @After
    public void tearDown() throws Exception {
        // Closes any link the test opened to the chair before the Chair is removed, so no
        // connection carries over into the next test.
        ZbApplication.getInstance().getManager().close(new BTRobot(Chair.NAME, Chair.ADDRESS));
        chair.remove();
    }

    /** The list as the start screen opens it, with what its search found; the list searches again. */
    private DeviceListActivity open() {
        // Row 0 is the chair and row 1 an address nothing answers on, so a tap on row 0 can be
        // told apart from the other row.
        ArrayList<DeviceBean> found = new ArrayList<>(List.of(new DeviceBean(Chair.NAME, Chair.ADDRESS),
                new DeviceBean("Other", "00:11:22:33:44:55")));
        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class,
                new Intent(app, DeviceListActivity.class).putExtra("devices", found)).setup().get();
        rows = list.findViewById(R.id.rv_list);
        // The toast is the find_device text followed by the chair's name; until it shows, the
        // screen's own discovery has not yet seen the chair.
        Waits.until(() -> toast().equals(app.getString(R.string.find_device) + Chair.NAME));
        return list;
    }

    /**
     * Returns "" rather than null when no toast has been shown yet, so predicates passed to Waits
     * can call equals or endsWith without failing.
     */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? "" : ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Reads a row's connect label; the row must already be laid out, or
     * findViewHolderForAdapterPosition gives null and this throws.
     */
    static String state(RecyclerView rows, int position) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_connect)).getText().toString();
    }

    @Test
    public void tapConnectsThatRowSavesTheDeviceAndOpensMain() {
        DeviceListActivity list = open();
        assertEquals(2, rows.getAdapter().getItemCount());
        // Tapping row 0 starts the connect to the chair's address.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();

        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        // Row 0 shows the connecting text and its Bluetooth icon, while row 1 keeps the plain
        // connect text, so only the tapped row changes.
        assertEquals(app.getString(R.string.str_connecting), state(rows, 0));
        assertEquals(View.VISIBLE, rows.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.img_bluetooth).getVisibility());
        assertEquals(app.getString(R.string.str_connect), state(rows, 1));
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Chair.ADDRESS, SpDataUtil.getDevice().getAddress());
        assertTrue(list.isFinishing());
    }

    @Test
    public void failedConnectionClearsTheListAndSearchesAgain() throws Exception {
        open();
        // The link can't be opened: the RFCOMM socket the app gets is already closed.
        adapter.getRemoteDevice(Chair.ADDRESS).createRfcommSocketToServiceRecord(BTConnector.PRIVATE_UUID).close();
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Discovery is already off straight after the tap, before any connect result arrives.
        assertFalse(adapter.isDiscovering());

        // After the failed connect the list is emptied and discovery runs again, and no device is
        // saved and no screen opens.
        Waits.until(() -> rows.getAdapter().getItemCount() == 0);
        assertTrue(adapter.isDiscovering());
        assertEquals(null, SpDataUtil.getDevice());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void backCancelsTheSearchAndReturnsToTheStartScreen() {
        DeviceListActivity list = open();
        // The search started when the screen opened is still running here, so the next assertion
        // shows that back stopped it.
        assertTrue(adapter.isDiscovering());
        list.onBackPressed();
        assertFalse(adapter.isDiscovering());
        assertEquals(StartSearchActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }
}
