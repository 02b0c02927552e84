/*
 * Shows the saved device, remote and controller IDs, lets the user switch the app language between
 * Chinese and English, and links to the mileage, settings and help screens. The language is kept
 * in SpDataUtil as 0 for Chinese and any other value for English. Each radio button asks for
 * confirmation, then either applies and saves the locale or restores the selection from the saved
 * value. Disconnecting sends a connect command with connect set to 0, closes the device, removes
 * the stored device and relaunches the app.
 */
package com.alneza.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LanguageUtils;
import com.example.cool_core.adapter.BaseAdapter;
import com.dravitro.bluetooth.bean.CommandConnect;
import com.alneza.R;
import com.alneza.base.ZbApplication;
import com.alneza.base.activity.BaseBackActivity;
import com.alneza.util.DeviceUtil;
import com.alneza.util.SpDataUtil;
import com.alneza.util.StartActivityUtil;
import com.alneza.weight.DialogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MoreInfoActivity extends BaseBackActivity {

    @BindView(R.id.cool_layout_left)
    LinearLayout coolLayoutLeft;
    @BindView(R.id.tv_device_num)
    TextView tvDeviceNum;
    @BindView(R.id.tv_remote_control_num)
    TextView tvRemoteControlNum;
    @BindView(R.id.tv_control_version)
    TextView tvControlVersion;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.radio_english)
    RadioButton radio_english;
    @BindView(R.id.radio_chinese)
    RadioButton radio_chinese;
    @BindView(R.id.tv_duankailianjie)
    TextView tvDuankailianjie;


    private List<String> datas = new ArrayList<>();
    private BaseAdapter<String> adapter;

    @Override
    protected int setLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_more_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The IDs come from the DeviceParam the mileage screen saves; if none has been saved yet,
        // the labels keep their layout text.
        if (SpDataUtil.getDeviceParam() != null) {
            tvDeviceNum.setText(SpDataUtil.getDeviceParam().getDeviceID());
            tvRemoteControlNum.setText(SpDataUtil.getDeviceParam().getControllerID());
            tvControlVersion.setText(SpDataUtil.getDeviceParam().getDriverID());
        }
        // Only 0 means Chinese, so any other stored value checks English.
        if (SpDataUtil.getLanguage() == 0) {
            radio_chinese.setChecked(true);
        } else {
            radio_english.setChecked(true);
        }
        radio_chinese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time the click listener runs, the tap has already checked the button, so
                // the dialog appears even when the language is already the chosen one.
                if (radio_chinese.isChecked()) {
                    DialogHelper.getConfirmDialog(mActivity, getString(R.string.change_chinese), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Applies the locale, then stores 0 so that the radio setup above and
                            // the cancel branches read Chinese from now on.
                            LanguageUtils.applyLanguage(Locale.SIMPLIFIED_CHINESE, true);
                            SpDataUtil.setLanguage(0);
                            radio_chinese.setChecked(true);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel: the tap already moved the check, so it is put back from the
                            // saved value.
                            if (SpDataUtil.getLanguage() == 0) {
                                radio_chinese.setChecked(true);
                            } else {
                                radio_english.setChecked(true);
                            }
                        }
                    }).show();


                }
            }
        });
        radio_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radio_english.isChecked()) {
                    DialogHelper.getConfirmDialog(mActivity, getString(R.string.change_english), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Same as the Chinese case, with the US locale and code 1.
                            LanguageUtils.applyLanguage(Locale.US, true);
                            SpDataUtil.setLanguage(1);
                            radio_english.setChecked(true);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (SpDataUtil.getLanguage() == 0) {
                                radio_chinese.setChecked(true);
                            } else {
                                radio_english.setChecked(true);
                            }
                        }
                    }).show();


                }
            }
        });
    }


    @OnClick({R.id.tv_licheng, R.id.tv_set, R.id.tv_guiji, R.id.tv_help, R.id.img_disconnect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_licheng:
                // Opens the mileage screen, whose device answer supplies the IDs shown here.
                StartActivityUtil.getInstance().startActivity(mActivity, MileageAndElectricityActivity.class);
                break;
            case R.id.tv_set:
                StartActivityUtil.getInstance().startActivity(mActivity, SetActivity.class);

                break;
            case R.id.tv_guiji:
                break;
            case R.id.tv_help:
                StartActivityUtil.getInstance().startActivity(mActivity, HelpAndSupportActivity.class);
                break;
            case R.id.img_disconnect:
                DialogHelper.getConfirmDialog(mActivity, getString(R.string.Make_sure_to_disconnect), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirm: the command with connect set to 0 goes out through the manager
                        // first, then the device is closed, the stored device removed and the app
                        // restarted.
                        CommandConnect commandConnect = CommandConnect.getInstance();
                        commandConnect.connect = 0;
                        ZbApplication.getInstance().getManager().send(commandConnect);
                        DeviceUtil.closeDevice();
                        SpDataUtil.removeDevice();
                        AppUtils.relaunchApp();
                    }
                }).show();
                break;
        }
    }
}
