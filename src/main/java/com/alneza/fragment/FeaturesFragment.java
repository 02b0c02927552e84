/*
 * Turns taps and presses on a control panel into device commands: ten byte fields hold the current
 * value of each control, and every handler changes one or more of them, recolours the matching
 * views, then calls sendDisplayCommand. That method copies all ten fields into the object from
 * CommandDisplay.getInstance() and passes it to the application's manager, so each send carries
 * the whole panel state, not just the control that changed. Press-and-hold controls use touch
 * listeners that send a direction while the finger is down and 0 on release. Tap controls go
 * through onViewClicked and keep their value until another tap changes it. The fields must be set
 * before sendDisplayCommand runs, because it reads them at call time.
 */
package com.alneza.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ld.cool_library.util.Ts;
import com.dravitro.bluetooth.bean.CommandDisplay;
import com.alneza.R;
import com.alneza.base.ZbApplication;
import com.alneza.base.activity.BaseMyFragment;

public class FeaturesFragment extends BaseMyFragment {

    @BindView(R.id.tv_qishen)
    TextView tvQishen;
    @BindView(R.id.lin_qishen)
    LinearLayout linQishen;
    @BindView(R.id.tv_qishenzanting)
    TextView tvQishenzanting;
    @BindView(R.id.lin_qishenzanting)
    LinearLayout linQishenzanting;
    @BindView(R.id.tv_zuoxia)
    TextView tvZuoxia;
    @BindView(R.id.lin_zuoxia)
    LinearLayout linZuoxia;
    @BindView(R.id.img_kaobei_left)
    ImageView imgKaobeiLeft;
    @BindView(R.id.lin_kaobei_left)
    LinearLayout linKaobeiLeft;
    @BindView(R.id.img_kaobei_right)
    ImageView imgKaobeiRight;
    @BindView(R.id.lin_kaobei_right)
    LinearLayout linKaobeiRight;
    @BindView(R.id.img_jiaota_up)
    ImageView imgJiaotaUp;
    @BindView(R.id.lin_jiaota_up)
    LinearLayout linJiaotaUp;
    @BindView(R.id.img_jiaota_down)
    ImageView imgJiaotaDown;
    @BindView(R.id.lin_jiaota_down)
    LinearLayout linJiaotaDown;
    @BindView(R.id.img_zuoyi_up)
    ImageView imgZuoyiUp;
    @BindView(R.id.lin_zuoyi_up)
    LinearLayout linZuoyiUp;
    @BindView(R.id.img_zuoyi_down)
    ImageView imgZuoyiDown;
    @BindView(R.id.lin_zuoyi_down)
    LinearLayout linZuoyiDown;
    @BindView(R.id.tv_dakai)
    TextView tvDakai;
    @BindView(R.id.lin_dakai)
    LinearLayout linDakai;
    @BindView(R.id.tv_jingshideng)
    TextView tvJingshideng;
    @BindView(R.id.lin_jingshideng)
    LinearLayout linJingshideng;
    @BindView(R.id.tv_youzhuandeng)
    TextView tvYouzhuandeng;
    @BindView(R.id.lin_youzhuandeng)
    LinearLayout linYouzhuandeng;
    @BindView(R.id.img_fm_on)
    ImageView imgFmOn;
    @BindView(R.id.tv_tiaopin)
    TextView tvTiaopin;
    @BindView(R.id.lin_tiaopin)
    LinearLayout linTiaopin;
    @BindView(R.id.tv_zhedie)
    TextView tvZhedie;
    @BindView(R.id.lin_zhedie)
    LinearLayout linZhedie;
    @BindView(R.id.tv_zuozhuandeng)
    TextView tvZuozhuandeng;
    @BindView(R.id.lin_zuozhuandeng)
    LinearLayout linZuozhuandeng;
    @BindView(R.id.tv_zanting)
    TextView tvZanting;
    @BindView(R.id.lin_zanting)
    LinearLayout linZanting;
    @BindView(R.id.img_kaobei_logo)
    ImageView imgKaobeiLogo;
    @BindView(R.id.img_jiaota_logo)
    ImageView imgJiaotaLogo;
    @BindView(R.id.img_zuoyi_logo)
    ImageView imgZuoyiLogo;

    //折叠打开
    private byte mFold;
    //起身坐下
    private byte mGetup;
    //靠背
    private byte mLazyback;
    //脚踏
    private byte mPedal;
    //座椅
    private byte mSeat;
    //左转灯
    private byte mLeftTurnLight;
    //右转灯
    private byte mRightTurnLight;
    //警示灯
    private byte mCautionLight;
    //FM开关
    private byte mFmSwitch;
    //频率调节
    private byte mFmTuning;



    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){

            }
        }
    };
    @Override
    protected int setLayoutId(Bundle savedInstanceState) {
        return R.layout.fragment_features;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Hold to move: ACTION_DOWN sends -1 and ACTION_UP or a cancelled gesture sends 0, so the
        // backrest only moves while the finger is down. Returning false hands the event on to the
        // view's own handling.
        // The view also has a click listener, which makes it clickable, so it takes ACTION_DOWN
        // and the later ACTION_UP still reaches this listener to send the stop. onViewClicked has
        // no case for this id, so the click itself does nothing.
        linKaobeiLeft.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mLazyback = -1;
                    sendDisplayCommand();
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
                    mLazyback = 0;
                    sendDisplayCommand();
                }
                return false;
            }
        });

        // Same hold pattern as the left backrest control, but with 1 instead of -1. Both controls
        // write mLazyback, so releasing either one sets it back to 0 and sends the stop.
        linKaobeiRight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mLazyback = 1;
                    sendDisplayCommand();
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
                    mLazyback = 0;
                    sendDisplayCommand();
                }
                return false;
            }
        });

        // Pedal: 1 while up is held, 0 on release or cancel.
        linJiaotaUp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mPedal = 1;
                    sendDisplayCommand();
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
                    mPedal = 0;
                    sendDisplayCommand();
                }
                return false;
            }
        });
        // Pedal down sends -1 while held. It shares mPedal with the up control, so the most recent
        // press or release decides the value that is sent.
        linJiaotaDown.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mPedal = -1;
                    sendDisplayCommand();
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
                    mPedal = 0;
                    sendDisplayCommand();
                }
                return false;
            }
        });
        // Seat: 1 while up is held, 0 on release or cancel.
        linZuoyiUp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mSeat = 1;
                    sendDisplayCommand();
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
                    mSeat = 0;
                    sendDisplayCommand();
                }
                return false;
            }
        });
        // Seat down sends -1 while held. Like the pedal, it shares one field with its up control,
        // and release or cancel always returns it to 0.
        linZuoyiDown.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    mSeat = -1;
                    sendDisplayCommand();
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
                    mSeat = 0;
                    sendDisplayCommand();
                }
                return false;
            }
        });


        // Unlike the other hold controls, this listener also resends on ACTION_MOVE and sets the
        // background itself, so the highlight lasts only as long as the press.
        linTiaopin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // While FM is off, every touch event shows the open_fm prompt and returns false
                // without touching mFmTuning or sending anything. So tuning can only start after
                // img_fm_on has set mFmSwitch to 1.
                if (mFmSwitch == 0){
                    Ts.show(getString(R.string.open_fm));
                    return false;
                }

                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    linTiaopin.setBackgroundColor(getResources().getColor(R.color.color_99ffffff));
                    mFmTuning = 1;
                    sendDisplayCommand();
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                    linTiaopin.setBackgroundColor(getResources().getColor(R.color.color_3D4053));
                    mFmTuning = 0;
                    sendDisplayCommand();
                }
                // Each move event while the finger is down sends fmTuning = 1 again, so a held
                // press produces a stream of repeated commands rather than a single one.
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE){
                    mFmTuning = 1;
                    sendDisplayCommand();
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
                    linTiaopin.setBackgroundColor(getResources().getColor(R.color.color_3D4053));
                    mFmTuning = 0;
                    sendDisplayCommand();
                }

                // Returning true consumes the gesture, which keeps the later MOVE, UP and CANCEL
                // events coming to this listener. This holds even though the view is not in the
                // @OnClick list.
                return true;
            }
        });


    }




    /**
     * Every field is rewritten on each call, so values for these ten fields cannot carry over from
     * an earlier command. For example, after tapping fold (mFold = 1) and then holding pedal up,
     * the command sent carries fold = 1 and pedal = 1 together. Releasing the pedal sends fold = 1
     * and pedal = 0.
     */
    private void sendDisplayCommand(){
        CommandDisplay command = CommandDisplay.getInstance();
        command.getup = mGetup;//起身坐下
        command.fold = mFold;//可折叠
        command.lazyback = mLazyback;//靠背
        command.pedal = mPedal;//脚踏
        command.seat = mSeat;//座椅
        command.leftTurnLight = mLeftTurnLight;//左转灯
        command.rightTurnLight = mRightTurnLight;//右转灯
        command.cautionLight = mCautionLight;//警示灯
        command.fmSwitch = mFmSwitch;//FM开关
        command.fmTuning = mFmTuning;//频率调节

        // The complete state goes out on every change, including fields that did not change since
        // the previous send.
        ZbApplication.getInstance().getManager().send(command);
    }

    /**
     * The six hold-control ids are listed here but have no case, so their clicks fall through the
     * switch and send nothing. Every other case sets a state that stays in place, and most end in
     * one sendDisplayCommand call.
     */
    @OnClick({R.id.lin_kaobei_left, R.id.lin_kaobei_right, R.id.lin_jiaota_up, R.id.lin_jiaota_down, R.id.lin_zuoyi_up, R.id.lin_zuoyi_down, R.id.tv_qishen, R.id.lin_qishenzanting, R.id.lin_zanting, R.id.tv_zhedie, R.id.tv_dakai, R.id.tv_jingshideng, R.id.tv_youzhuandeng, R.id.img_fm_on, R.id.tv_zuozhuandeng, R.id.tv_zuoxia})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Rise is a three-way control shared with sit-down and stop: 1 rises, -1 sits, 0
            // stops. The view that matches the current choice is highlighted and the other is
            // reset.
            case R.id.tv_qishen://起身

                mGetup = 1;


                linZuoxia.setBackgroundColor(Color.parseColor("#3D4053"));
                linQishen.setBackgroundColor(getResources().getColor(R.color.color_99ffffff));

                sendDisplayCommand();
                break;
            case R.id.tv_zuoxia://坐下

                mGetup = -1;

                linZuoxia.setBackgroundColor(getResources().getColor(R.color.color_99ffffff));
                linQishen.setBackgroundColor(Color.parseColor("#3D4053"));
                sendDisplayCommand();
                break;

            // Stop leaves neither rise nor sit highlighted, which matches mGetup = 0.
            case R.id.lin_qishenzanting: //停止起身坐下
                mGetup = 0;

                linZuoxia.setBackgroundColor(Color.parseColor("#3D4053"));
                linQishen.setBackgroundColor(Color.parseColor("#3D4053"));
                sendDisplayCommand();
                break;

                // Fold follows the same three-way pattern as rise: 1 folds, -1 opens (tv_dakai),
                // and 0 pauses (lin_zanting).
                case R.id.tv_zhedie://折叠

                    mFold = 1;


                    linZhedie.setBackgroundColor(getResources().getColor(R.color.color_99ffffff));
                    linDakai.setBackgroundColor(Color.parseColor("#3D4053"));

                    sendDisplayCommand();
                    break;

                    case R.id.tv_dakai://打开
                        mFold = -1;


                        linZhedie.setBackgroundColor(Color.parseColor("#3D4053"));
                        linDakai.setBackgroundColor(getResources().getColor(R.color.color_99ffffff));
                        sendDisplayCommand();
                        break;
                            // The pause clears both fold and open highlights, which matches mFold
                            // = 0.
                            case R.id.lin_zanting: //折叠打开暂停
                                mFold = 0;


                                linZhedie.setBackgroundColor(Color.parseColor("#3D4053"));
                                linDakai.setBackgroundColor(Color.parseColor("#3D4053"));
                                sendDisplayCommand();
                                break;



            // The left turn light toggles, but only while the caution light is off. Turning it on
            // forces the right one off, so at most one turn light is 1. Example: with left = 0 and
            // right = 1, a tap gives left = 1 and right = 0 and recolours both views. A second tap
            // gives left = 0 and leaves right at 0.
            case R.id.tv_zuozhuandeng://左转灯

                if (mCautionLight == 1){
                    Ts.show(getString(R.string.close_Warning_Light));
                    // Returning here skips sendDisplayCommand, so a blocked tap leaves the state
                    // unchanged and sends nothing.
                    return;
                }

                if (mLeftTurnLight == 0){
                    mLeftTurnLight = 1;
                    mRightTurnLight = 0;
                    linZuozhuandeng.setBackgroundColor(getResources().getColor(R.color.color_99ffffff));
                    linYouzhuandeng.setBackgroundColor(getResources().getColor(R.color.color_3D4053));
                }else {
                    mLeftTurnLight = 0;
                    linZuozhuandeng.setBackgroundColor(Color.parseColor("#3D4053"));
                }
                sendDisplayCommand();
                break;

            // This mirrors the left turn light: a blocked tap sends nothing, and turning this
            // light on clears the left one.
            case R.id.tv_youzhuandeng://右转灯 点击开关

                if (mCautionLight == 1){
                    Ts.show(getString(R.string.close_Warning_Light));
                    return;
                }

                if (mRightTurnLight == 0){
                    mRightTurnLight = 1;
                    mLeftTurnLight = 0;
                    linYouzhuandeng.setBackgroundColor(getResources().getColor(R.color.color_99ffffff));
                    linZuozhuandeng.setBackgroundColor(Color.parseColor("#3D4053"));
                }else {
                    mRightTurnLight = 0;
                    linYouzhuandeng.setBackgroundColor(Color.parseColor("#3D4053"));
                }

                sendDisplayCommand();
                break;
            // Turning the caution light on clears both turn lights, and their taps stay blocked
            // until it is off again. Turning it off does not restore them. Example: with left = 1,
            // a tap sends caution = 1 and left = 0. A second tap sends caution = 0 and left = 0,
            // so the turn light has to be tapped again.
            case R.id.tv_jingshideng://警示灯 点击开关，左转灯、右转灯开时，立即停止

                if (mCautionLight == 0){
                    mCautionLight = 1;
                    mRightTurnLight = 0;
                    mLeftTurnLight = 0;

                    linJingshideng.setBackgroundColor(getResources().getColor(R.color.color_99ffffff));

                    linZuozhuandeng.setBackgroundColor(Color.parseColor("#3D4053"));
                    linYouzhuandeng.setBackgroundColor(Color.parseColor("#3D4053"));
                }else {

                    mCautionLight = 0;

                    linJingshideng.setBackgroundColor(Color.parseColor("#3D4053"));
                }


                sendDisplayCommand();
                break;
            // Toggles mFmSwitch between 0 and 1 and swaps the icon to match. The value set here is
            // what allows or blocks frequency tuning in the linTiaopin touch listener.
            case R.id.img_fm_on://FM开关

                if (mFmSwitch == 0){
                    imgFmOn.setImageResource(R.drawable.icon_fm_on);

                    mFmSwitch = 1;
                    sendDisplayCommand();
                }else if (mFmSwitch == 1){
                    imgFmOn.setImageResource(R.drawable.icon_fm_off);
                    mFmSwitch = 0;
                    sendDisplayCommand();
                }



                break;
        }
    }
}
