/*
 * Lets the user pick a Bluetooth device to connect to. The list starts from the "devices" intent
 * extra and grows with devices reported by the search that onResume starts through the app-wide
 * manager. Tapping a row marks it as connecting, keeps it in deviceBean and asks the manager to
 * open it. The manager's answers come back through the IBTCallback methods, which reach this
 * screen only after onResume registers it. A CONNECTED event stores the tapped device and moves on
 * to MainActivity, a failed one clears the marks, and leaving by back or destroy cancels the
 * search.
 */
package com.alneza.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.cool_core.adapter.BaseAdapter;
import com.example.cool_core.adapter.OnBaseAdapterListener;
import com.ld.cool_library.util.Ts;
import com.dravitro.bluetooth.bean.BTConnection;
import com.dravitro.bluetooth.bean.BTDiscovery;
import com.dravitro.bluetooth.bean.BTError;
import com.dravitro.bluetooth.bean.BTResponse;
import com.dravitro.bluetooth.bean.BTRobot;
import com.alneza.MainActivity;
import com.alneza.R;
import com.alneza.base.ZbApplication;
import com.alneza.base.activity.BaseBackActivity;
import com.alneza.model.DeviceBean;
import com.alneza.service.IBTCallback;
import com.alneza.util.SpDataUtil;
import com.alneza.util.StartActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class MainDeviceListActivity extends BaseBackActivity implements IBTCallback {
    @BindView(R.id.cool_layout_left)
    LinearLayout coolLayoutLeft;
    @BindView(R.id.tv_device_num)
    TextView tvDeviceNum;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Backs the adapter and holds the check flag of every row; it starts empty so the adapter gets
     * a list even when no extra is passed.
     */
    private List<DeviceBean> datas = new ArrayList<>();
    private BaseAdapter<DeviceBean> adapter;
    /**
     * The row tapped last, kept from the tap until onConnection so that CONNECTED can save the
     * device that was opened.
     */
    private DeviceBean deviceBean;
    private int index;

    @Override
    protected int setLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_device_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        coolLayoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Read as a Serializable with an unchecked cast; a missing extra leaves datas as the empty
        // list.
        List<DeviceBean> devices = (List<DeviceBean>) getIntent().getSerializableExtra("devices");
        if (devices != null) {
            datas = (List<DeviceBean>) getIntent().getSerializableExtra("devices");
        }
        adapter = new BaseAdapter.Builder<DeviceBean>(rvList, mActivity, R.layout.adapter_device)
                .build(new OnBaseAdapterListener<DeviceBean>() {
                    @Override
                    public void convert(BaseViewHolder helper, DeviceBean item) {
                        TextView tvName = helper.getView(R.id.tv_name);
                        TextView tvConnect = helper.getView(R.id.tv_connect);
                        tvName.setText(item.getDeviceName());
                        ImageView imgBluetooth = helper.getView(R.id.img_bluetooth);
                        // Both branches set icon, text size and text because recycled rows keep
                        // the state of the row they showed before. A checked row shows the icon
                        // and a 12 sp connecting label, any other row a 14 sp connect label.
                        imgBluetooth.setVisibility(View.GONE);
                        if (item.isCheck()) {
                            imgBluetooth.setVisibility(View.VISIBLE);
                            tvConnect.setTextSize(12);
                            tvConnect.setText(getString(R.string.str_connecting));
                        } else {
                            imgBluetooth.setVisibility(View.GONE);
                            tvConnect.setTextSize(14);
                            tvConnect.setText(getString(R.string.str_connect));
                        }
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // check clears every row and rechecks this one, so at most one row
                                // shows connecting; deviceBean is set before open so the
                                // connection callbacks can find it.
                                item.setCheck(true);
                                check(datas.indexOf(item));
                                adapter.notifyDataSetChanged();
                                deviceBean = item;
                                BTRobot btRobot = new BTRobot(item.getDeviceName(), item.getAddress());
                                ZbApplication.getInstance().getManager().open(btRobot);

                            }
                        });
                    }
                });
        adapter.setNewData(datas);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here rather than once in init means the screen takes the callback back, and
        // restarts the search, each time it returns to the front.
        ZbApplication.getInstance().setBTCallback(this);
        ZbApplication.getInstance().getManager().search();
    }

    /**
     * Clears every row's flag, then sets the one at currentPosition, which must be a valid index.
     * For example, with row 0 checked, check(2) leaves only row 2 checked and redraws the list.
     */
    public void check(int currentPosition) {
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).setCheck(false);
        }
        datas.get(currentPosition).setCheck(true);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onResponse(BTResponse packet) {

    }

    @Override
    public void onDiscovery(BTDiscovery discovery) {
        switch (discovery.state) {
            case BTDiscovery.START_DISCOVERY:
                Ts.show(getString(R.string.search_bluetoothing));
                break;
            case BTDiscovery.STOP_DISCOVERY:
                Ts.show(getString(R.string.stop_search_bluetooth));
                break;
            case BTDiscovery.DEVICE_FOUND:
                BTRobot robot = discovery.device;
                Ts.show(getString(R.string.find_device) + robot.name);
                DeviceBean deviceBean = new DeviceBean(robot.name, robot.address);
                // Duplicates are matched by address, not name, so two devices with the same name
                // but different addresses both appear. A new device after the first also gets a
                // second "found" toast.
                if (datas.size() == 0) {
                    // First device: there is nothing to compare against, so it is added directly.
                    datas.add(deviceBean);
                } else {
                    boolean exists = false;
                    // Linear scan by address; a device whose address is already listed is dropped,
                    // so repeated found events for one device leave a single row.
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).getAddress().equals(deviceBean.getAddress())) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        datas.add(deviceBean);
                        Ts.show(getString(R.string.find_device) + robot.name);
                    }

                }
                // Runs after every found event, duplicate or not, so the list redraws each time.
                adapter.setNewData(datas);
                break;
        }
    }

    @Override
    public void onConnection(BTConnection connection) {
        switch (connection.state) {
            case BTConnection.START_CONNECT:
                Ts.show(getString(R.string.str_connecting));
                break;
            case BTConnection.START_BOND:
                Ts.show(getString(R.string.bind_bluetoothing));
                break;
            case BTConnection.CONNECTED:
                Ts.show(getString(R.string.connect_bluetooth_success));
                // Persists the row tapped last as the chosen device, then closes this list and
                // opens MainActivity.
                SpDataUtil.setDevice(deviceBean);
                finish();
                StartActivityUtil.getInstance().startActivity(mActivity, MainActivity.class);

                break;
            case BTConnection.DISCONECTED:
                // A disconnect only shows a toast; the row marks stay as they are.
                Ts.show(getString(R.string.bluetooth_disconnect));
                break;
            case BTConnection.CONNECT_FAILD:
                Ts.show(getString(R.string.connect_bluetooth_fail));
                // The tapped row no longer shows "connecting".
                for (DeviceBean bean : datas) bean.setCheck(false);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onError(BTError error) {

    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        // Stops the search started in onResume; onDestroy does the same, so leaving by either path
        // ends it.
        ZbApplication.getInstance().getManager().cancelSearch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZbApplication.getInstance().getManager().cancelSearch();
    }
}
