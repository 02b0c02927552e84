/*
 * Drives a Bluetooth-connected vehicle from a joystick view and two gear buttons, and shows the
 * speed it reports. Moving or releasing the joystick fills a CommandControl with coordinates and
 * sends it through the application's manager. The gear buttons keep mSpeedGear within 1 to 5 and
 * send it together with the stored coordinates. Speed readings reach the label in two ways, as
 * event-bus events with code 0 and as BTResponse messages through handleMsg, and both cap the
 * shown value at 10 KM/H. The joystick callback is attached in initView, and the first gear
 * command goes out when lazy initialization runs.
 */
package com.alneza.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.cool_library.util.Ts;
import com.ld.cool_library.util.event.EventModel;
import com.orhanobut.logger.Logger;
import com.dravitro.bluetooth.SportBluetoothManager;
import com.dravitro.bluetooth.bean.BTDiscovery;
import com.dravitro.bluetooth.bean.BTError;
import com.dravitro.bluetooth.bean.BTResponse;
import com.dravitro.bluetooth.bean.CommandControl;
import com.dravitro.bluetooth.bean.IResponse;
import com.dravitro.bluetooth.bean.ResponseDevice;
import com.dravitro.bluetooth.bean.ResponseState;
import com.alneza.R;
import com.alneza.base.ZbApplication;
import com.alneza.base.activity.BaseMyFragment;
import com.alneza.service.GlobalHandler;
import com.alneza.util.SpDataUtil;
import com.alneza.weight.CircleViewByImage;

import java.text.DecimalFormat;

public class  RemoteControlFragment extends BaseMyFragment implements GlobalHandler.HandleMsgListener  {
    @BindView(R.id.circle_control)
    CircleViewByImage circle_control;
    @BindView(R.id.img_up)
    ImageView imgUp;
    @BindView(R.id.img_down)
    ImageView imgDown;
    @BindView(R.id.tv_speed_num)
    TextView tvSpeedNum;
    @BindView(R.id.tv_speed)
    TextView tvSpeed;
    /**
     * Assigned only when a saved device exists. The send paths below fetch the manager from the
     * application on every call instead of reading this field.
     */
    SportBluetoothManager manager;
    //速度档位 1~5 档
    byte mSpeedGear = 0x02;

    //车身行进系数
    float mCoordinateX = 0f;
    /**
     * Nothing in this class reassigns either coordinate, so every gear command built by
     * sendSpeedCommand carries 0, 0.
     */
    float mCoordinateY = 0f;
    /**
     * Running sequence number for response log lines; each logged ResponseDevice or ResponseState
     * advances it by one.
     */
    private int index;


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The callback is attached before the device check, so the joystick is wired even when no
        // device has been saved.
        circle_control.setCallback(callback);
        if (SpDataUtil.getDevice() == null) {
            return;
        }
        manager = ZbApplication.getInstance().getManager();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // Resets the gear to 2 each time lazy initialization runs and sends it, so the label and
        // the device start from the same gear.
        mSpeedGear = 2;
        sendSpeedCommand();
        tvSpeedNum.setText(""+mSpeedGear);
    }

    @Override
    protected int setLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_remote_control;
    }


    @Override
    public void onPause() {
        super.onPause();
        circle_control.reset();
    }

    @Override
    public void onStop() {
        super.onStop();
        circle_control.reset();
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @OnClick({R.id.img_up, R.id.img_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_up:
                //升档
                if (mSpeedGear == 5){
                    Ts.show(getString(R.string.Currently_the_highest_gear));
                    return;
                }
                mSpeedGear++;
                sendSpeedCommand();
                tvSpeedNum.setText(""+mSpeedGear);

                break;
            case R.id.img_down:
                //降档
                if (mSpeedGear == 1){
                    Ts.show(getString(R.string.Currently_the_lowest_gear));
                    return;
                }

                mSpeedGear--;
                sendSpeedCommand();
                tvSpeedNum.setText(""+mSpeedGear);
                break;
        }
    }

    /**
     * Packs the current gear and the stored coordinates into the CommandControl returned by
     * getInstance and sends it. Callers update the label only after this send.
     */
    private void sendSpeedCommand() {
        CommandControl control = CommandControl.getInstance();
        control.coordinateX = mCoordinateX;
        control.coordinateY = mCoordinateY;
        control.speedGear = mSpeedGear;
        ZbApplication.getInstance().getManager().send(control);

    }

    /**
     * Only moveWithDuration and actionUp send anything; the directional and center hooks are
     * empty.
     */
    private CircleViewByImage.InnerActionCallback callback = new CircleViewByImage.InnerActionCallback() {

        @Override
        public void leftMove() {
        }

        @Override
        public void rightMove() {
        }

        @Override
        public void forwardMove() {
        }

        @Override
        public void backMove() {
        }

        @Override
        public void moveWithDuration(float coordinateX, float coordinateY) {
            Logger.d("coordinateX"+coordinateX+"coordinateY"+coordinateY);
            // Each joystick sample is sent at once with no throttling here, so the send rate
            // follows how often the view calls back.
            CommandControl control = CommandControl.getInstance();
            control.coordinateX = coordinateX;
            control.coordinateY = coordinateY;
            ZbApplication.getInstance().getManager().send(control);
        }

        @Override
        public void centerMove() {
        }

        @Override
        public void centerClick() {
        }


        @Override
        public void actionUp() {
            Ts.show("松开");
            // Release sends coordinates 0, 0, the same values the gear commands carry.
            CommandControl control = CommandControl.getInstance();
            control.coordinateX =0;
            control.coordinateY = 0;
            ZbApplication.getInstance().getManager().send(control);
        }
    };
    private void showAction(String action) {
        Logger.d(action);
    }
    /**
     * Rounds to one decimal place, so a speed of 7.46 is shown as 7.5KM/H.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.0");
    @Override
    protected void onReceiveEvent(EventModel eventModel) {
        super.onReceiveEvent(eventModel);
        // Code 0 is handled as a forwarded Bluetooth state whose data is cast directly to
        // ResponseState.
        switch (eventModel.getCode()) {
                case 0:
                    //蓝牙转发

                    ResponseState response = (ResponseState) eventModel.getData();
                    // Readings above 10 are shown as 10KM/H, so 12.3 shows 10KM/H, while 9.96
                    // passes the check and rounds to 10.0KM/H.
                    if (response.speed <= 10f){
                        tvSpeed.setText(decimalFormat.format(response.speed)+"KM/H");
                    }else {
                        tvSpeed.setText("10KM/H");

                    }
                    break;

        }
    }


    @Override
    public void handleMsg(Message msg) {
        // Dispatches on msg.what to the discovery, error and response handlers; any other message
        // kind is ignored.
        switch (msg.what) {
            //搜索状态
            case BTDiscovery.MSG_WHAT:
                onDiscovery((BTDiscovery) msg.obj);
                break;
            //发送出错
            case BTError.MSG_WAHT:
                onError((BTError) msg.obj);
                break;

            case BTResponse.MSG_WHAT:
                onResponse((BTResponse) msg.obj);
                break;

        }
    }

    private void onDiscovery(BTDiscovery discovery) {
        switch (discovery.state) {
            case BTDiscovery.START_DISCOVERY:

                Ts.show(getString(R.string.search_bluetoothing));
                break;
            case BTDiscovery.STOP_DISCOVERY:

                Ts.show(getString(R.string.stop_search_bluetooth));
                break;
            case BTDiscovery.DEVICE_FOUND:

                // The toast reads the name and address from the found device.
                Ts.show(getString(R.string.find_device) + discovery.device.name + ", mac =" + discovery.device.address);
                break;

        }
    }

    private void onResponse(BTResponse btResponse) {
        IResponse response = btResponse.response;
        // Device responses are only logged. State responses also update the speed label with the
        // same 10 KM/H cap used in onReceiveEvent.
        if (response instanceof ResponseDevice) {
            ResponseDevice device = (ResponseDevice) response;

            Logger.d("序号: " + (index++) + device.toString());
        } else if (response instanceof ResponseState) {
            ResponseState state = (ResponseState) response;
            // index advances here, before the label is set, so the logged number belongs to this
            // response.
            String msg = "序号: " + (index++) + state.toString();
            if (state.speed <= 10f){
                tvSpeed.setText(decimalFormat.format(state.speed)+"KM/H");
            }else {
                tvSpeed.setText("10KM/H");

            }
            Logger.d(msg);
        }
    }

    private void onError(BTError error) {
       Logger.d("错误"+error.errMessage);
    }

}
