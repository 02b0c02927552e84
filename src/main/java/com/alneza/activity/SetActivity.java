/*
 * Shows and edits the chair's riding settings: speed and turn sensitivity, heading offset, reverse
 * beep and posture calibration. updateData copies the stored DeviceParam into the fields and bars.
 * Each user change updates one field, and sendSpeedCommand then stores the settings and sends all
 * five together over Bluetooth. While the screen is in front it receives the Bluetooth callbacks:
 * a device report replaces the stored parameters and redraws the controls, and state reports are
 * passed on through the event bus.
 */
package com.alneza.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.cool_library.util.Ts;
import com.ld.cool_library.util.event.EventBusUtil;
import com.dravitro.bluetooth.SportBluetoothManager;
import com.dravitro.bluetooth.bean.BTConnection;
import com.dravitro.bluetooth.bean.BTDiscovery;
import com.dravitro.bluetooth.bean.BTError;
import com.dravitro.bluetooth.bean.BTResponse;
import com.dravitro.bluetooth.bean.CommandConfigure;
import com.dravitro.bluetooth.bean.IResponse;
import com.dravitro.bluetooth.bean.ResponseDevice;
import com.dravitro.bluetooth.bean.ResponseState;
import com.alneza.R;
import com.alneza.base.ZbApplication;
import com.alneza.base.activity.BaseBackActivity;
import com.alneza.model.DeviceParam;
import com.alneza.service.IBTCallback;
import com.alneza.util.SpDataUtil;
import com.alneza.weight.DialogHelper;
import com.alneza.weight.PianhangSeekBar;
import com.alneza.weight.RaeSeekBar;

public class SetActivity extends BaseBackActivity implements IBTCallback {


    @BindView(R.id.cool_layout_left)
    LinearLayout coolLayoutLeft;
    @BindView(R.id.img_daoche_voice)
    ImageView imgDaocheVoice;
    @BindView(R.id.seekBar_speed)
    RaeSeekBar seekBarSpeed;
    @BindView(R.id.seekBar_zhuanxiang)
    RaeSeekBar seekBarZhuanxiang;
    @BindView(R.id.seekBar_zhixing)
    PianhangSeekBar seekBarZhixing;
    @BindView(R.id.img_zishi)
    ImageView imgZishi;

    /**
     * Current settings, kept as the bytes the command carries: sensitivities range 1..3,
     * yawCompensate ranges -5..5, and postureCalibration and backbeep are 0 or 1 flags.
     */
    private byte speedSense;
    private byte turnSense;
    private byte yawCompensate;
    private byte postureCalibration = 0;
    private byte backbeep = 0;
    /**
     * Set in init only when a device is stored; sendSpeedCommand does not read this field and asks
     * the application for the manager on each call.
     */
    SportBluetoothManager manager;

    @Override
    protected int setLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_set;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        setTitle(getString(R.string.set));
        if (SpDataUtil.getDevice() != null) {
            manager = ZbApplication.getInstance().getManager();
        }
        // Fills the fields and bars from storage before the listeners below are attached, so these
        // first setProgress calls reach no listener at all.
        updateData();

        seekBarSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Positions 0..2 map to sensitivity 1..3. Any other position keeps the previous
                // value. Only a move by the user sends: a bar set from the chair's report must not
                // send again, or two changes in flight echo back and forth without end.
                if (!fromUser) return;
                if (seekBar.getProgress() == 0) {
                    speedSense = 1;
                } else if (seekBar.getProgress() == 1) {
                    speedSense = 2;
                } else if (seekBar.getProgress() == 2) {
                    speedSense = 3;
                }
                // Sends every setting, not just this one, so the other fields must already hold
                // current values; updateData ensures this at start.
                sendSpeedCommand();
                Ts.show(getString(R.string.Speed_sensitive) + speedSense);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Uses the same mapping as the speed bar, positions 0..2 to turn sensitivity 1..3, and
        // likewise sends only on moves by the user.
        seekBarZhuanxiang.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) return;
                if (seekBar.getProgress() == 0) {
                    turnSense = 1;
                } else if (seekBar.getProgress() == 1) {
                    turnSense = 2;
                } else if (seekBar.getProgress() == 2) {
                    turnSense = 3;
                }
                sendSpeedCommand();
                Ts.show(getString(R.string.Turn_sensitive) + turnSense);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Eleven positions 0..10 give offsets -5..5, which is the position minus 5: position 7
        // gives 2, and the middle position 5 gives no offset. Positions outside 0..10 keep the
        // previous value.
        seekBarZhixing.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) return;
                if (seekBar.getProgress() == 0) yawCompensate = -5;
                else if (seekBar.getProgress() == 1) yawCompensate = -4;
                else if (seekBar.getProgress() == 2) yawCompensate = -3;
                else if (seekBar.getProgress() == 3) yawCompensate = -2;
                else if (seekBar.getProgress() == 4) yawCompensate = -1;
                else if (seekBar.getProgress() == 5) yawCompensate = 0;
                else if (seekBar.getProgress() == 6) yawCompensate = 1;
                else if (seekBar.getProgress() == 7) yawCompensate = 2;
                else if (seekBar.getProgress() == 8) yawCompensate = 3;
                else if (seekBar.getProgress() == 9) yawCompensate = 4;
                else if (seekBar.getProgress() == 10) yawCompensate = 5;

                sendSpeedCommand();
                Ts.show(getString(R.string.Offset_navigation) + yawCompensate);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }



    /**
     * Handles both toggle images. Reverse beep flips and sends at once; posture calibration needs
     * two confirmations before it turns on and sends.
     */
    @OnClick({R.id.img_daoche_voice, R.id.img_zishi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_daoche_voice:
                // Only the values 0 and 1 toggle. Any other value stays as it is, and the command
                // is still sent.
                if (backbeep == 0) {
                    backbeep = 1;
                    imgDaocheVoice.setImageResource(R.drawable.icon_set_on);
                } else if (backbeep == 1) {
                    backbeep = 0;
                    imgDaocheVoice.setImageResource(R.drawable.icon_set_off);
                }

                sendSpeedCommand();
                break;
            case R.id.img_zishi:
                // Turning calibration on opens two confirmation dialogs in turn. The flag, the
                // icon and the send are set only in the second dialog's listener.
                if(postureCalibration!=1){
                    DialogHelper.getConfirmDialog(mActivity, getString(R.string.Performing_attitude_calibration), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            DialogHelper.getConfirmDialog(mActivity, getString(R.string.Landscape_tips), new DialogInterface.OnClickListener(){
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    postureCalibration = 1;
                                    imgZishi.setImageResource(R.drawable.icon_set_on);
                                    sendSpeedCommand();
                                }

                            }).show();
                }
            }).show();
            }else {
                    // Turning calibration off changes only the field and the icon. No command goes
                    // out here, so the 0 reaches the chair with the next send from another
                    // control.
                    postureCalibration = 0;
                    imgZishi.setImageResource(R.drawable.icon_set_off);
                }
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Makes this screen the receiver of Bluetooth callbacks while it is in front; onPause
        // clears it again.
        ZbApplication.getInstance().setBTCallback(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Out of front: the next screen sets itself in its onResume, and a closing one gets no
        // answer once its views are unbound.
        ZbApplication.getInstance().setBTCallback(null);
    }

    /**
     * 发送速度配置指令
     */
    private void sendSpeedCommand() {
        // The configure instance gets all five values at once, so each send carries the full
        // current settings.
        CommandConfigure configure = CommandConfigure.getInstance();
        configure.speedSense = speedSense;
        configure.turnSense = turnSense;
        configure.yawCompensate = yawCompensate;
        configure.postureCalibration = postureCalibration;
        configure.backbeep = backbeep;
        // Before the chair's first report nothing is stored yet: the settings then start a new one.
        DeviceParam deviceParam = SpDataUtil.getDeviceParam();
        if (deviceParam == null) deviceParam = new DeviceParam();
        // Posture calibration goes into the command but not into storage, and updateData resets
        // that field to 0 on every load anyway.
        deviceParam.setSpeedSense(speedSense);
        deviceParam.setTurnSense(turnSense);
        deviceParam.setYawCompensate(yawCompensate);
        deviceParam.setBackBeep(backbeep);
        SpDataUtil.setDeviceParam(deviceParam);
        ZbApplication.getInstance().getManager().send(configure);
    }

    /**
     * 初始化速度参数
     */
    public void updateData() {
        // Without stored parameters nothing changes, and the fields keep their current values,
        // which are 0 on a fresh screen.
        if (SpDataUtil.getDeviceParam() != null) {
            if (SpDataUtil.getDeviceParam().getBackBeep() == 1) {
                imgDaocheVoice.setImageResource(R.drawable.icon_set_on);
            } else {
                imgDaocheVoice.setImageResource(R.drawable.icon_set_off);
            }
            speedSense = SpDataUtil.getDeviceParam().getSpeedSense();
            turnSense = SpDataUtil.getDeviceParam().getTurnSense();
            yawCompensate = SpDataUtil.getDeviceParam().getYawCompensate();
            // Calibration is never restored from storage: each load starts with it off, whatever
            // was set before.
            postureCalibration = 0;
            backbeep = SpDataUtil.getDeviceParam().getBackBeep();
            // The bars are set from the stored values through the reverse mappings. These calls
            // arrive with fromUser false, so the listeners send nothing.
            seekBarSpeed.setProgress(getSpeedAndTurnProgress(SpDataUtil.getDeviceParam().getSpeedSense()));
            seekBarZhuanxiang.setProgress(getSpeedAndTurnProgress(SpDataUtil.getDeviceParam().getTurnSense()));
            seekBarZhixing.setProgress(getYawCompensateProgress(SpDataUtil.getDeviceParam().getYawCompensate()));
        }
    }

    @Override
    public void onConnection(BTConnection connection) {

    }

    @Override
    public void onDiscovery(BTDiscovery discovery) {

    }

    @Override
    public void onResponse(BTResponse response) {
        IResponse msg = response.response;
        // A device report replaces the stored parameters with a fresh object, including the three
        // IDs, rather than merging into the old one.
        if (msg instanceof ResponseDevice) {
            ResponseDevice responseDevice = (ResponseDevice) msg;
            DeviceParam deviceParam = new DeviceParam();
            deviceParam.setDeviceID(responseDevice.deviceID);
            deviceParam.setControllerID(responseDevice.controllerID);
            deviceParam.setDriverID(responseDevice.driverID);
            deviceParam.setBackBeep(responseDevice.backBeep);
            deviceParam.setSpeedSense(responseDevice.speedSense);
            deviceParam.setTurnSense(responseDevice.turnSense);
            deviceParam.setYawCompensate(responseDevice.yawCompensate);
            SpDataUtil.setDeviceParam(deviceParam);
            // The bars move to the reported values without sending them back.
            updateData();
        } else if (msg instanceof ResponseState) {
            ResponseState state = (ResponseState) msg;
            // State reports are not shown on this screen; they are passed on with code 0 to event
            // bus listeners.
            EventBusUtil.sendModel(0, state);
        }
    }

    @Override
    public void onError(BTError e) {

    }
    /**
     * Reverses the sensitivity bar mapping: 1..3 give positions 0..2. Any other value, including
     * 0, falls back to position 0.
     */
    public int getSpeedAndTurnProgress(int num) {
        int progress = 0;
        if (num == 1) {
            progress = 0;
        } else if (num == 2) {
            progress = 1;
        } else if (num == 3) {
            progress = 2;
        }
        return progress;
    }
    /**
     * Reverses the heading bar mapping, so the position equals the offset plus 5: -5 gives 0, 0
     * gives 5 and 5 gives 10. Values outside -5..5 give position 0, the far left end, not the
     * middle.
     */
    public  int getYawCompensateProgress(int num) {
        int progress = 0;
        if (num == -5) {
            progress = 0;
        } else if (num == -4) {
            progress = 1;
        } else if (num == -3) {
            progress = 2;
        } else if (num == -2) {
            progress = 3;
        } else if (num == -1) {
            progress = 4;
        } else if (num == 0) {
            progress = 5;
        } else if (num == 1) {
            progress = 6;
        } else if (num == 2) {
            progress = 7;
        } else if (num == 3) {
            progress = 8;
        } else if (num == 4) {
            progress = 9;
        } else if (num == 5) {
            progress = 10;
        }
        return progress;
    }
}
