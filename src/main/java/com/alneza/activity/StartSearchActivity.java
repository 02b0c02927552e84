/*
 * Entry screen for finding a chair. A seek bar serves as the Bluetooth on/off switch, a stored
 * device is reconnected at start, and a tap on the search image starts a scan. Found devices are
 * collected without duplicate addresses. Three seconds after the first search tap, a timer task
 * closes the screen and opens the device list with them. A successful connection instead opens the
 * main screen. The screen registers as the Bluetooth callback on resume, and response data is only
 * logged.
 */
package com.alneza.activity;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.ld.cool_library.util.Ts;
import com.ld.cool_library.util.event.EventModel;
import com.dravitro.bluetooth.bean.BTConnection;
import com.dravitro.bluetooth.bean.BTDiscovery;
import com.dravitro.bluetooth.bean.BTError;
import com.dravitro.bluetooth.bean.BTResponse;
import com.dravitro.bluetooth.bean.BTRobot;
import com.dravitro.bluetooth.bean.IResponse;
import com.dravitro.bluetooth.bean.ResponseDevice;
import com.dravitro.bluetooth.bean.ResponseState;
import com.alneza.MainActivity;
import com.alneza.R;
import com.alneza.base.ZbApplication;
import com.alneza.base.activity.BaseMyActivity;
import com.alneza.model.DeviceBean;
import com.alneza.service.BlueToothBroadReceiver;
import com.alneza.service.IBTCallback;
import com.alneza.util.GlideUtils;
import com.alneza.util.PermissionUtil;
import com.alneza.util.SpDataUtil;
import com.alneza.util.StartActivityUtil;
import com.alneza.weight.NoClickSeekBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class StartSearchActivity extends BaseMyActivity implements IBTCallback {


    @BindView(R.id.img_startSearch)
    ImageView imgStartSearch;
    @BindView(R.id.seekbar)
    NoClickSeekBar seekBar;
    @BindView(R.id.lin_main)
    LinearLayout lin_main;
    @BindView(R.id.tv_tips)
    TextView tvtips;
    @BindView(R.id.tvtip1)
    TextView tvtip1;
    @BindView(R.id.cl_tips)
    ConstraintLayout clTips;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.tvtip2)
    TextView tvtip2;

    BluetoothAdapter bluetoothAdapter;
    private final int REQUEST_CODE_BLUETOOTH_ON = 1313;
    /**
     * Running count that numbers the logged responses.
     */
    private int index = 0;
    /**
     * Runs the single delayed task that moves on to the device list; it is cancelled in onDestroy.
     */
    Timer timer = new Timer();
    /**
     * Holds only the most recently found device.
     */
    private BTRobot device;
    /**
     * Becomes "ON" at the first search tap and from then on marks the timer task as already
     * scheduled.
     */
    private String command = "OFF";
    /**
     * Devices found so far, unique by address; they are handed to the device list when the task
     * runs.
     */
    private List<DeviceBean> devices = new ArrayList<>();

    @Override
    protected void setStatusBar() {
        super.setStatusBar();

        StatusBarUtil.setTranslucentForImageView(this, 0, lin_main);
    }

    @Override
    protected int setLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_start_search;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // 判断是否打开蓝牙
        if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
            // A full bar stands for on and an empty one for off. Only STATE_ON counts as on, so an
            // adapter that is still turning on shows as off.
            seekBar.setProgress(100);
            tvtips.setText(getString(R.string.Bluetooth_is_on));
        } else {
            seekBar.setProgress(0);
            tvtips.setText(getString(R.string.open_bluetooth));
        }
        clTips.setVisibility(View.VISIBLE);
        GlideUtils.load(imgSearch, R.drawable.icon_search_device);
        //连接上一次连接的设备
        if(SpDataUtil.getDevice()!=null){
        // With a device remembered, any running scan is stopped and a connection to its saved name
        // and address is started; CONNECTED then leads straight to the main screen.
        ZbApplication.getInstance().getManager().cancelSearch();
        ZbApplication.getInstance().getManager().open(new BTRobot(SpDataUtil.getDevice().getDeviceName(), SpDataUtil.getDevice().getAddress()));}

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the bar snaps to one end: past the middle it asks to enable
                // Bluetooth, otherwise to disable it. enable and disable return whether the
                // request was started, and when it was refused the bar snaps back to the other
                // end.
                if (seekBar.getProgress() > 50) {
                    if (bluetoothAdapter.enable()) {
                        seekBar.setProgress(100);
                        tvtips.setText(R.string.Bluetooth_is_on);
                    } else {
                        seekBar.setProgress(0);
                        tvtips.setText(getString(R.string.open_bluetooth));
                    }
                } else {
                    if (bluetoothAdapter.disable()) {
                        seekBar.setProgress(0);
                        tvtips.setText(getString(R.string.open_bluetooth));
                    } else {
                        seekBar.setProgress(100);
                        tvtips.setText(R.string.Bluetooth_is_on);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZbApplication.getInstance().setBTCallback(this);
    }
    @Override
    public void onEventBusCome(EventModel model) {
        super.onEventBusCome(model);
        // Moves the bar to on when the broadcast receiver reports that Bluetooth has turned on.
        if (model.getCode() == BlueToothBroadReceiver.BULUETOOTH_OPEND) {
            seekBar.setProgress(100);
        }
    }

    @OnClick(R.id.img_startSearch)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_startSearch:
                // The search runs only when the Bluetooth permission check reports allowed for its
                // request code and the adapter is enabled; with the adapter off, a hint is shown
                // instead.
                new PermissionUtil(mActivity, new PermissionUtil.onPermissionListener() {
                    @Override
                    public void onResult(int requestCode, boolean isAllow) {
                        if (requestCode == PermissionUtil.QuanXian_BlueTooth) {
                            if (isAllow) {
                                if (bluetoothAdapter.isEnabled()) {
                                    // A second tap searches again but keeps the first tap's window.
                                    boolean scheduled = "ON".equals(command);
                                    command = "ON";
                                    clTips.setVisibility(View.GONE);
                                    imgSearch.setVisibility(View.VISIBLE);
                                    tvtips.setText(R.string.s_tips);
                                    ZbApplication.getInstance().getManager().search();
                                    // A TimerTask can be scheduled only once, and scheduling it
                                    // again throws IllegalStateException, so the earlier command
                                    // value decides whether to schedule.
                                    if (!scheduled) timer.schedule(task, 3000);
                                } else {
                                    Ts.show(getString(R.string.s_tip1));
                                }
                            }
                        }
                    }
                }).openBlue();

                break;
        }
    }

    /**
     * Runs on the timer's own thread three seconds after the first search. It ends this screen and
     * opens the device list with whatever has been found by then, which may be nothing.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            finish();
            StartActivityUtil.getInstance().startDeviceListActivity(mActivity, devices);
        }
    };

    @Override
    public void onDiscovery(BTDiscovery discovery) {
        switch (discovery.state) {
            case BTDiscovery.START_DISCOVERY:
                Ts.show(getString(R.string.search_bluetoothing));
                break;
            case BTDiscovery.DEVICE_FOUND:
                // A found device is kept only if no collected one shares its address, so repeat
                // sightings during the scan are dropped and the name from the first sighting
                // stays.
                device = discovery.device;
                {
                    DeviceBean deviceBean = new DeviceBean(device.name, device.address);
                    boolean isAgain = false;
                    for(DeviceBean bean:devices){
                        if(bean.getAddress().equals(deviceBean.getAddress()))isAgain = true;
                    }
                    if(!isAgain){
                      devices.add(deviceBean);
                    }
                }
                break;
        }
    }

    @Override
    public void onConnection(BTConnection connection) {

        // The start and bond states need no action. A failure shows a toast and leaves the screen
        // open for another try.
        switch (connection.state) {
            case BTConnection.START_CONNECT:
            case BTConnection.START_BOND:
                break;
            case BTConnection.CONNECT_FAILD:
                Ts.show(getString(R.string.connect_fail_tip));
                break;
            case BTConnection.CONNECTED:
                // Once connected, the main screen opens and this one closes.
                StartActivityUtil.getInstance().startActivity(mActivity, MainActivity.class);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling discards the pending task, so a screen destroyed within the three seconds
        // does not open the device list.
        if (timer != null) {
            timer.cancel();
        }
    }
    @Override
    public void onResponse(BTResponse response) {
        IResponse msg = response.response;
        // Responses are only logged, each tagged with the next index.
        if (msg instanceof ResponseDevice) {
            ResponseDevice responseDevice = (ResponseDevice) msg;
            Log.i("main", "序号: " + index++ + responseDevice.toString());
        } else if (msg instanceof ResponseState) {
            ResponseState state = (ResponseState) msg;
            Log.i("main", "序号: " + index++ + state.toString());
        }
    }

    @Override
    public void onError(BTError e) {
        // Shows the error's message after the error label.
        tvtip1.setText(getString(R.string.error) + e.errMessage);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }
}
