/*
 * Runs a dashboard screen for a Bluetooth device reached through the application's
 * SportBluetoothManager. initView fetches the manager, sends a connect command after 200 ms, and
 * restores the voice checkbox from SpDataUtil. The fragment gets Bluetooth events only between
 * onResume and onPause, while it is the application's registered callback. State responses drive
 * the speed gauge, battery figure, time and error line and are then passed on through
 * EventBusUtil. Device responses are stored as a DeviceParam, and taps on the switch, light and
 * voice controls send CommandControl messages.
 */
package com.alneza.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.ld.cool_library.util.Ts;
import com.ld.cool_library.util.event.EventBusUtil;
import com.orhanobut.logger.Logger;
import com.dravitro.bluetooth.SportBluetoothManager;
import com.dravitro.bluetooth.bean.BTConnection;
import com.dravitro.bluetooth.bean.BTDiscovery;
import com.dravitro.bluetooth.bean.BTError;
import com.dravitro.bluetooth.bean.BTResponse;
import com.dravitro.bluetooth.bean.CommandConnect;
import com.dravitro.bluetooth.bean.CommandControl;
import com.dravitro.bluetooth.bean.IResponse;
import com.dravitro.bluetooth.bean.ResponseDevice;
import com.dravitro.bluetooth.bean.ResponseState;
import com.alneza.MainActivity;
import com.alneza.R;
import com.alneza.base.ZbApplication;
import com.alneza.base.activity.BaseMyFragment;
import com.alneza.model.DeviceParam;
import com.alneza.service.IBTCallback;
import com.alneza.util.DeviceUtil;
import com.alneza.util.PublicUtil;
import com.alneza.util.SpDataUtil;
import com.alneza.util.StartActivityUtil;
import com.alneza.weight.ArcProgressBar;

import java.text.DecimalFormat;

public class IndexFragment extends BaseMyFragment implements IBTCallback {

    @BindView(R.id.arcProgressBar)
    ArcProgressBar arcProgressBar;
    @BindView(R.id.check_switch)
    CheckBox checkSwitch;
    @BindView(R.id.tv_elect)
    TextView tvElect;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    @BindView(R.id.check_voice)
    CheckBox checkVoice;
    @BindView(R.id.check_light)
    CheckBox checkLight;
    @BindView(R.id.tv_ing)
    TextView tvIng;
    @BindView(R.id.tv_device_error)
    TextView tvDeviceError;
    /**
     * One decimal place for the speed text, so a speed of 4.37 formats as 4.4.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.0");
    /**
     * Taken from ZbApplication in initView. The delayed connect and every command send use it from
     * there on.
     */
    SportBluetoothManager manager;

    @Override
    protected int setLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_index;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        arcProgressBar = mRootView.findViewById(R.id.arcProgressBar);
        // Shows an empty battery part on the gauge until the first state response sets
        // voltagePercent.
        arcProgressBar.setElectricityProgress(0);
        manager = ZbApplication.getInstance().getManager();
        // The no-argument Handler posts to the looper of the thread running initView. After 200 ms
        // the runnable sets connect to 0x01 and sends it through manager, which was assigned just
        // before the post.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CommandConnect connect = CommandConnect.getInstance();
                connect.connect = 0x01;
                manager.send(connect);
            }
        }, 200);
        checkSwitch.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The same CommandControl instance is sent twice: first with shutdown = 2, then
                // with shutdown reset to 0. The app is then relaunched. The reset keeps later
                // sends of this instance from carrying the shutdown flag. The long press is
                // consumed, so the release does not also tap the switch.
                CommandControl control = CommandControl.getInstance();
                control.shutdown = 2;
                manager.send(control);
                control.shutdown = 0;
                manager.send(control);
                AppUtils.relaunchApp();
                return true;
            }
        });
        // Any stored beep value other than 0 shows the voice box as checked.
        if (SpDataUtil.getBeep() == 0) {
            checkVoice.setChecked(false);
        } else {
            checkVoice.setChecked(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes this fragment the application's Bluetooth callback while it is in front, so
        // onConnection, onResponse and the other callbacks arrive here.
        ZbApplication.getInstance().setBTCallback(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Out of front: the next screen sets itself in its onResume, and a closing dashboard gets
        // no answer once its views are unbound.
        ZbApplication.getInstance().setBTCallback(null);
    }

    /**
     * A CheckBox has already flipped its own checked state when this runs. The light and voice
     * cases therefore decide from the value stored in SpDataUtil and then set the box to match it,
     * keeping view and storage in step.
     */
    @OnClick({R.id.check_switch, R.id.check_light, R.id.check_voice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_switch://关机
                // A tap sends shutdown = 1, where the long press sends 2. Resetting the field
                // after the send keeps a later send of this instance from repeating it.
                CommandControl shutdownControl = CommandControl.getInstance();
                shutdownControl.shutdown = 1;
                manager.send(shutdownControl);
                shutdownControl.shutdown = 0;
                break;
            case R.id.check_light://照明灯
                if (manager != null) {
                    CommandControl lightControl = CommandControl.getInstance();
                    // Flips the stored lamp state. Stored 0 sends lampLight 0x01, checks the box
                    // and stores 1; any other value sends 0 and stores 0.
                    if (SpDataUtil.getLampLight() == 0) {
                        lightControl.lampLight = 0x01;
                        checkLight.setChecked(true);
                        SpDataUtil.setLampLight(1);
                    } else {
                        lightControl.lampLight = 0;
                        checkLight.setChecked(false);
                        SpDataUtil.setLampLight(0);
                    }
                    // The beep flag is copied from storage so the command carries both settings.
                    // With lamp stored as 1 and beep as 1, a tap sends lampLight 0 and beep 1.
                    lightControl.beep = (byte) SpDataUtil.getBeep();
                    manager.send(lightControl);
                }
                break;
            case R.id.check_voice://声音开关
                if (manager != null) {
                    CommandControl beepControl = CommandControl.getInstance();
                    // Same toggle for the beep, with the stored lamp state copied into the command
                    // before it is sent.
                    if (SpDataUtil.getBeep() == 0) {
                        beepControl.beep = 0x01;
                        checkVoice.setChecked(true);
                        SpDataUtil.setBeep(1);
                    } else {
                        beepControl.beep = 0;
                        checkVoice.setChecked(false);
                        SpDataUtil.setBeep(0);
                    }
                    beepControl.lampLight = (byte) SpDataUtil.getLampLight();
                    manager.send(beepControl);
                }
                break;
        }
    }

    @Override
    public void onDiscovery(BTDiscovery btDiscovery) {
        // No discovery state triggers any action here.
        if (btDiscovery.state != BTDiscovery.START_DISCOVERY) {

        }
    }

    @Override
    public void onConnection(BTConnection btConnection) {
        // Only two states act: CONNECTED opens MainActivity and DISCONECTED shows a toast.
        // START_CONNECT, START_BOND and CONNECT_FAILD do nothing.
        switch (btConnection.state) {
            case BTConnection.START_CONNECT:
            case BTConnection.START_BOND:
                break;
            case BTConnection.CONNECTED: {
                StartActivityUtil.getInstance().startActivity(mActivity, MainActivity.class);

                break;
            }
            case BTConnection.CONNECT_FAILD:
                break;
            case BTConnection.DISCONECTED: {
                Ts.show(getString(R.string.device_disconnect));
                break;
            }
        }
    }

    /**
     * Running count shared by both response types and shown in each logged message. It is read
     * before it is incremented, so the first message shows 0.
     */
    private int index;

    @Override
    public void onResponse(BTResponse btResponse) {
        IResponse response = btResponse.response;

        if (response instanceof ResponseDevice) {//设备
            ResponseDevice deviceResponse = (ResponseDevice) response;
            if(deviceResponse==null){
                return;
            }
            String msg = "序号: " + index++ + deviceResponse.toString();
            // Copies seven device fields into a new DeviceParam and stores it through SpDataUtil.
            // The screen itself is not updated for this response type.
            DeviceParam param = new DeviceParam();
            param.setDeviceID(deviceResponse.deviceID);
            param.setControllerID(deviceResponse.controllerID);
            param.setDriverID(deviceResponse.driverID);
            param.setBackBeep(deviceResponse.backBeep);
            param.setSpeedSense(deviceResponse.speedSense);
            param.setTurnSense(deviceResponse.turnSense);
            param.setYawCompensate(deviceResponse.yawCompensate);
            SpDataUtil.setDeviceParam(param);
            Logger.d(msg);
        } else if (response instanceof ResponseState) {//状态
            ResponseState stateResponse = (ResponseState) response;
            if(stateResponse==null){
                return;
            }
            String msg = "序号: " + index++ + stateResponse.toString();
            // The gauge maps 0–10 km/h onto 0–100. A speed of 4.37 gives progress 43.7 and the
            // text 4.4KM/H, while any speed of 10 or more pins the gauge at 100 and shows
            // 10.0KM/H.
            if (stateResponse.speed >= 10) {
                arcProgressBar.setProgress(100f);
                tvSpeed.setText("10.0KM/H");
            } else {
                arcProgressBar.setProgress(stateResponse.speed * 10);
                tvSpeed.setText(decimalFormat.format(stateResponse.speed) + "KM/H");
            }
            arcProgressBar.setElectricityProgress(stateResponse.voltagePercent);
            // The int cast drops any fraction for the label only. The gauge above receives the
            // value without the cast.
            tvElect.setText((int) stateResponse.voltagePercent + "%");
            tvIng.setText(PublicUtil.formatDateTime(stateResponse.time));
            //错误代码errorCode为0时表示无错误，否则显示十六进制错误码
            if (stateResponse.errorCode == 0) {
                // Both branches make the error line visible. A non-zero errorCode is appended in
                // lowercase hex without padding, so 26 shows as 1a.
                tvDeviceError.setVisibility(View.VISIBLE);
                tvDeviceError.setTextColor(getResources().getColor(R.color.white));
                tvDeviceError.setText(R.string.Normal_equipment);
            } else {
                tvDeviceError.setVisibility(View.VISIBLE);
                tvDeviceError.setTextColor(getResources().getColor(R.color.color_ffff3e3e));
                tvDeviceError.setText(getString(R.string.Device_exception) + Integer.toHexString(stateResponse.errorCode));
            }


            Logger.d(msg);
            // Passes the same state response on with code 0 after the dashboard has been updated
            // from it.
            EventBusUtil.sendModel(0, stateResponse);
        }

    }

    @Override
    public void onError(BTError btError) {
        // Errors are only logged, and the screen is left as it was.
        Logger.d("错误" + btError.errMessage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the device through DeviceUtil when the fragment is destroyed, after the
        // superclass teardown has run.
        DeviceUtil.closeDevice();
    }
}
