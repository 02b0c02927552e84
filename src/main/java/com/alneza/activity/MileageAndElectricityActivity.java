/*
 * Shows trip and total distance, battery voltage and charge for the connected device. init asks
 * the app-wide manager to send the connect command 200 ms later. The answers arrive through
 * onResponse, which sees them only while this screen is the registered callback, between onResume
 * and onPause. A device-info answer is saved as a DeviceParam that the more-info screen reads when
 * it opens, and a state answer fills the four labels and is posted on the event bus.
 */
package com.alneza.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.BindView;

import com.ld.cool_library.util.event.EventBusUtil;
import com.dravitro.bluetooth.SportBluetoothManager;
import com.dravitro.bluetooth.bean.BTConnection;
import com.dravitro.bluetooth.bean.BTDiscovery;
import com.dravitro.bluetooth.bean.BTError;
import com.dravitro.bluetooth.bean.BTResponse;
import com.dravitro.bluetooth.bean.CommandConnect;
import com.dravitro.bluetooth.bean.IResponse;
import com.dravitro.bluetooth.bean.ResponseDevice;
import com.dravitro.bluetooth.bean.ResponseState;
import com.alneza.R;
import com.alneza.base.ZbApplication;
import com.alneza.base.activity.BaseBackActivity;
import com.alneza.model.DeviceParam;
import com.alneza.service.IBTCallback;
import com.alneza.util.SpDataUtil;

import java.text.DecimalFormat;

public class MileageAndElectricityActivity extends BaseBackActivity implements IBTCallback {
    @BindView(R.id.tv_onemileage)
    TextView tvOnemileage;
    @BindView(R.id.tv_all_mileage)
    TextView tvAllMileage;
    @BindView(R.id.tv_voltage)
    TextView tvVoltage;
    @BindView(R.id.tv_electricity)
    TextView tvElectricity;
    /**
     * One decimal place; for example, a voltage of 12.34 shows as 12.3V.
     */
    DecimalFormat decimalFormat=new DecimalFormat("0.0");
    SportBluetoothManager manager;

    @Override
    protected int setLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_mileage_and_electricity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitle(getString(R.string.mileage_and_electricity));
        manager = ZbApplication.getInstance().getManager();
        // Posts the send on the thread running init, 200 ms after init.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                    manager.send(CommandConnect.getInstance());
            }
        }, 200);

    }

    @Override
    public void onResume() {
        super.onResume();
        ZbApplication.getInstance().setBTCallback(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Out of front: the next screen sets itself in its onResume, and a closing one gets no
        // answer once its views are unbound.
        ZbApplication.getInstance().setBTCallback(null);
    }

    @Override
    public void onResponse(BTResponse packet) {
        IResponse response = packet.response;
        // Device info is stored rather than shown: its fields are copied one by one into a new
        // DeviceParam, which is then saved through SpDataUtil.
        if (response instanceof ResponseDevice) {
            ResponseDevice responseDevice = (ResponseDevice) response;
            DeviceParam deviceParam = new DeviceParam();
            deviceParam.setDeviceID(responseDevice.deviceID);
            deviceParam.setControllerID(responseDevice.controllerID);
            deviceParam.setDriverID(responseDevice.driverID);
            deviceParam.setBackBeep(responseDevice.backBeep);
            deviceParam.setSpeedSense(responseDevice.speedSense);
            deviceParam.setTurnSense(responseDevice.turnSense);
            deviceParam.setYawCompensate(responseDevice.yawCompensate);
            SpDataUtil.setDeviceParam(deviceParam);

        } else if (response instanceof ResponseState) {
            ResponseState state = (ResponseState) response;
            // Distances and percent are shown raw with a unit added; only the voltage is rounded.
            tvOnemileage.setText(state.tripDistance+"KM");
            tvAllMileage.setText(state.totalDistance+"KM");
            tvVoltage.setText(decimalFormat.format(state.voltage)+"V");
            tvElectricity.setText(state.voltagePercent+"%");
            // Posted with code 0 so other listeners get the same state.
            EventBusUtil.sendModel(0,state);
        }
    }

    /**
     * Discovery, connection and error events are ignored on this screen.
     */
    @Override
    public void onDiscovery(BTDiscovery discovery) {

    }

    @Override
    public void onConnection(BTConnection connection) {

    }

    @Override
    public void onError(BTError error) {

    }
}
