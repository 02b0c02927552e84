/*
 * Hosts three tabbed fragments in one container and switches among them from a bottom radio group.
 * A top bar offers a prompt to disconnect and restart, plus a link to more information. init
 * builds or recovers the fragments, wires the radio listener, checks the first tab and subscribes
 * to EventBus, and onDestroy unsubscribes. A String event equal to "bluetoothDisconnectFinish",
 * delivered on the main thread, closes the screen. The back action needs two presses within
 * Constants.WAIT_TIME to finish.
 */
package com.alneza;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.jaeger.library.StatusBarUtil;
import com.alneza.activity.MoreInfoActivity;
import com.alneza.base.activity.BaseMyActivity;
import com.alneza.fragment.FeaturesFragment;
import com.alneza.fragment.IndexFragment;
import com.alneza.fragment.RemoteControlFragment;
import com.alneza.util.Constants;
import com.alneza.util.StartActivityUtil;
import com.alneza.weight.DialogHelper;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseMyActivity {
    @BindView(R.id.fl_main)
    FrameLayout flMain;
    @BindView(R.id.radio_index)
    RadioButton radioIndex;
    @BindView(R.id.radio_remote_control)
    RadioButton radioRemoteControl;
    @BindView(R.id.radio_features)
    RadioButton radioFeatures;
    @BindView(R.id.rg_main)
    RadioGroup rgMain;
    @BindView(R.id.view_need_offset)
    LinearLayout viewNeedOffset;

    /**
     * Slots 0 to 2 hold the index, remote-control and features fragments, in the order
     * loadMultipleRootFragment received them.
     */
    private SupportFragment[] mFragments = new SupportFragment[4];
    /**
     * Position of the fragment last shown; starts at 0 because the root load shows slot 0 first.
     */
    private int index = 0;

    @Override
    protected int setLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initFragment();
        // This call passes 0 while index is already 0, so showFragment returns at once; the first
        // tab is already visible from the root load in initFragment.
        showFragment(0);
        // Checking the first button after the listener is set fires onCheckedChanged for
        // radio_index, which maps to showFragment(0) and so changes nothing.
        radioIndex.setChecked(true);
        EventBus.getDefault().register(this);
    }
    private void initFragment() {
        // After the activity is recreated, the fragment manager already holds the fragments, so
        // they are looked up instead of being added a second time. A fresh start creates all three
        // and loads them with position 0 shown.
        if(findFragment(IndexFragment.class)==null){
            mFragments[0]=new IndexFragment();
            mFragments[1]=new RemoteControlFragment();
            mFragments[2]=new FeaturesFragment();
            loadMultipleRootFragment(R.id.fl_main,0,mFragments[0],mFragments[1],mFragments[2]);
        }else {
            mFragments[0]=findFragment(IndexFragment.class);
            mFragments[1]=findFragment(RemoteControlFragment.class);
            mFragments[2]=findFragment(FeaturesFragment.class);
        }
        rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.radio_index:
                        showFragment(0);
                        break;
                    case R.id.radio_remote_control:
                        showFragment(1);
                        break;
                    case R.id.radio_features:
                        showFragment(2);
                        break;
                }
            }
        });
    }

    /**
     * Skips the call when i is the current position, so repeated taps on the same tab do nothing.
     * Otherwise showHideFragment shows mFragments[i] and hides the other fragments in the
     * container.
     */
    private void showFragment(int i) {
        if (this.index==i) {
            return;
        }
        this.index = i;
        showHideFragment(mFragments[i]);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Makes the status bar fully transparent (alpha 0) and shifts viewNeedOffset down by the
        // status bar height, so its content does not sit under the bar.
        StatusBarUtil.setTranslucentForImageView(this, 0, viewNeedOffset);
    }
    @OnClick({R.id.layout_left, R.id.layout_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_left:
                // The prompt asks whether to close the current device connection; confirming
                // relaunches the whole app rather than only leaving this screen.
                DialogHelper.getConfirmDialog(mActivity, "是否关闭当前连接设备？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.relaunchApp();
                    }
                }).show();
                break;
            case R.id.layout_right:
                StartActivityUtil.getInstance().startActivity(mActivity, MoreInfoActivity.class);
                break;
        }
    }
    @Override
    protected void onBack() {
        // Constants.TOUCH_TIME is a static shared value holding the time of the last unconfirmed
        // back press. Example: a press at time t shows the exit toast and stores t. A second press
        // before t plus WAIT_TIME milliseconds finishes; a later one starts the wait again.
        if (System.currentTimeMillis() - Constants.TOUCH_TIME < Constants.WAIT_TIME) {
            finish();
        } else {
            Constants.TOUCH_TIME = System.currentTimeMillis();
            Toast.makeText(this, R.string.exit_the_app, Toast.LENGTH_SHORT).show();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bluetoothDisconnectFinish(String msg) {
        if ("bluetoothDisconnectFinish".equals(msg)) {
            finish();
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in init; without it the bus would keep this destroyed activity
        // as a subscriber.
        EventBus.getDefault().unregister(this);
    }
}
