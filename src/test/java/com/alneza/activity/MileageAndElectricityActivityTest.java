/*
 * Connects the app's manager to the installed chair, sets the chair's voltage and distances, then
 * opens the mileage and battery screen. The screen first asks for device info, which it stores as
 * DeviceParam, and then asks for the chair's state, which it shows. The callback set here only
 * records that the link came up, before the screen is built.
 */
package com.alneza.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.alneza.R;
import com.alneza.base.ZbApplication;
import com.alneza.model.DeviceBean;
import com.alneza.model.DeviceParam;
import com.alneza.testing.Waits;
import com.alneza.util.SpDataUtil;
import com.alneza.service.IBTCallback;
import com.dravitro.bluetooth.bean.BTConnection;
import com.dravitro.bluetooth.bean.BTDiscovery;
import com.dravitro.bluetooth.bean.BTError;
import com.dravitro.bluetooth.bean.BTResponse;
import com.dravitro.bluetooth.bean.BTRobot;
import com.dravitro.bluetooth.bean.CommandConnect;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Chair;

@RunWith(RobolectricTestRunner.class)
public class MileageAndElectricityActivityTest {
    private final BTRobot robot = new BTRobot(Chair.NAME, Chair.ADDRESS);
    private ZbApplication app;
    private Chair chair;

    @Before
    public void setUp() {
        app = ZbApplication.getInstance();
        chair = Chair.install(app);
        SpDataUtil.removeDevice();
        // Resets the shared CommandConnect instance so values left by an earlier test are not sent
        // again.
        CommandConnect.getInstance().reset();
    }

    @After
    public void tearDown() throws Exception {
        app.getManager().close(robot);
        chair.remove();
    }

    @Test
    public void storesTheDeviceInfoAndShowsTheChairsState() {
        SpDataUtil.setDevice(new DeviceBean(Chair.NAME, Chair.ADDRESS));
        boolean[] connected = new boolean[1];
        app.setBTCallback(new IBTCallback() {
            @Override public void onDiscovery(BTDiscovery discovery) { }
            // Uses |= so a later state change cannot clear a CONNECTED that was already seen.
            @Override public void onConnection(BTConnection c) { connected[0] |= c.state == BTConnection.CONNECTED; }
            @Override public void onResponse(BTResponse response) { }
            @Override public void onError(BTError error) { }
        });
        app.getManager().open(robot);
        Waits.until(() -> connected[0]);
        // These values are set before the screen is built, so its requests get them back.
        chair.voltage = 24.56f;
        chair.tripDistance = 3.5;
        chair.totalDistance = 120.25;
        // The screen's connect gets the device info, then the chair's state.
        MileageAndElectricityActivity activity =
                Robolectric.buildActivity(MileageAndElectricityActivity.class).setup().get();

        // The stored param shows that the device-info answer arrived and was saved.
        Waits.until(() -> SpDataUtil.getDeviceParam() != null);
        DeviceParam param = SpDataUtil.getDeviceParam();
        assertEquals(chair.deviceId, param.getDeviceID());
        // The pairing is crossed: chair.remoteId is stored as the controller ID and
        // chair.controllerId as the driver ID.
        assertEquals(chair.remoteId, param.getControllerID());
        assertEquals(chair.controllerId, param.getDriverID());
        assertEquals(chair.speedSense, param.getSpeedSense());

        TextView voltage = activity.findViewById(R.id.tv_voltage);
        // 24.56 is shown with one decimal as 24.6V, while both distances keep their own digits:
        // 3.5KM and 120.25KM.
        Waits.until(() -> voltage.getText().toString().equals("24.6V"));
        assertEquals("3.5KM", text(activity, R.id.tv_onemileage));
        assertEquals("120.25KM", text(activity, R.id.tv_all_mileage));
        assertEquals("88%", text(activity, R.id.tv_electricity));
    }

    private static String text(MileageAndElectricityActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
