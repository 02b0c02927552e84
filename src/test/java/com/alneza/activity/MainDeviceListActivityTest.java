/*
 * Checks the in-app device list under Robolectric. Opened with no extra, the list fills from its
 * own discovery with the chair, and a tap connects to it and opens the main screen. Opened with a
 * devices extra, the list shows those rows, and finding the chair again adds no duplicate row.
 */
package com.alneza.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alneza.MainActivity;
import com.alneza.R;
import com.alneza.base.ZbApplication;
import com.alneza.model.DeviceBean;
import com.alneza.testing.Waits;
import com.alneza.util.SpDataUtil;
import com.dravitro.bluetooth.bean.BTRobot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.Chair;

@RunWith(RobolectricTestRunner.class)
public class MainDeviceListActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Chair chair;

    @Before
    public void setUp() {
        // Starts without a saved device, so the later check that the tap saved the chair's address
        // means something.
        SpDataUtil.removeDevice();
        chair = Chair.install(app);
    }

    @After
    public void tearDown() throws Exception {
        ZbApplication.getInstance().getManager().close(new BTRobot(Chair.NAME, Chair.ADDRESS));
        chair.remove();
    }

    /**
     * Builds the screen through its full start-up with the given intent and returns its list view.
     */
    private RecyclerView open(Intent intent) {
        MainDeviceListActivity list = Robolectric.buildActivity(MainDeviceListActivity.class, intent).setup().get();
        return list.findViewById(R.id.rv_list);
    }

    @Test
    public void withoutExtraListsTheChairFoundAndConnectsToIt() {
        RecyclerView rows = open(new Intent(app, MainDeviceListActivity.class));
        // With no extra the list starts empty; one row means discovery found the chair and nothing
        // else.
        Waits.until(() -> rows.getAdapter().getItemCount() == 1);
        // The adapter can count the row before the RecyclerView has laid it out, so this waits for
        // a view holder to exist.
        Waits.until(() -> rows.findViewHolderForAdapterPosition(0) != null);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        // Tapped just after a discovery update refreshed the list, before it is laid out again.
        rows.getAdapter().notifyDataSetChanged();
        row.performClick();

        Waits.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(app.getString(R.string.str_connecting), DeviceListActivityTest.state(rows, 0));
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Chair.ADDRESS, SpDataUtil.getDevice().getAddress());
    }

    @Test
    public void extraDevicesAreListedAndTheChairFoundAgainAddsNoRow() {
        ArrayList<DeviceBean> devices = new ArrayList<>(List.of(new DeviceBean("Other", "00:11:22:33:44:55"),
                new DeviceBean(Chair.NAME, Chair.ADDRESS)));
        RecyclerView rows = open(new Intent(app, MainDeviceListActivity.class).putExtra("devices", devices));
        // Both extra devices are listed straight away, before any discovery result comes in.
        assertEquals(2, rows.getAdapter().getItemCount());
        // The toast ending with the chair's name shows discovery has reported the chair; the count
        // stays 2 because its address is already listed.
        Waits.until(() -> DeviceListActivityTest.toast().endsWith(Chair.NAME));
        assertEquals(2, rows.getAdapter().getItemCount());
    }
}
