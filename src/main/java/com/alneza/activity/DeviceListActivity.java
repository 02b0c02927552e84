/*
 * Lists Bluetooth devices and connects to the one the user taps. The list starts from the
 * Serializable devices extra of the intent and grows as the shared manager reports new addresses
 * while searching. A BaseAdapter draws it, showing a connecting state on the checked row.
 * Discovery and connection events arrive here because onResume sets this activity as the
 * application's BT callback. A successful connection saves the tapped device and replaces this
 * screen with MainActivity; a failed one clears the shown list and searches again.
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

public class DeviceListActivity extends BaseBackActivity implements IBTCallback {
    @BindView(R.id.cool_layout_left)
    LinearLayout coolLayoutLeft;
    @BindView(R.id.tv_device_num)
    TextView tvDeviceNum;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Backing list for the adapter; discovery adds a device only if no entry already has its
     * address.
     */
    private List<DeviceBean> datas = new ArrayList<>();
    private BaseAdapter<DeviceBean> adapter;
    private int index;
    /**
     * Device from the last tapped row; the CONNECTED branch saves this value, which only a row tap
     * sets.
     */
    private DeviceBean deviceBean;

    @Override
    protected int setLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_device_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The bar's back button returns to StartSearchActivity by finishing this screen and
        // starting that one.
        coolLayoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                StartActivityUtil.getInstance().startActivity(mActivity, StartSearchActivity.class);
            }
        });

        // Without the extra, the empty list from the field initializer is kept, so the screen
        // starts blank and fills from discovery.
        if (getIntent().getSerializableExtra("devices") != null) {
            datas = (List<DeviceBean>) getIntent().getSerializableExtra("devices");
        }

        adapter = new BaseAdapter.Builder<DeviceBean>(rvList, mActivity, R.layout.adapter_device).
                build(new OnBaseAdapterListener<DeviceBean>() {
                    @Override
                    public void convert(BaseViewHolder helper, DeviceBean item) {
                        TextView tvName = helper.getView(R.id.tv_name);
                        TextView tvConnect = helper.getView(R.id.tv_connect);
                        tvName.setText(item.getDeviceName());
                        ImageView imageView = helper.getView(R.id.img_bluetooth);
                        imageView.setVisibility(View.GONE);
                        // Only a checked row shows the Bluetooth icon and the smaller connecting
                        // text. The else branch resets both because recycled row views keep their
                        // earlier state.
                        if (item.isCheck()) {
                            imageView.setVisibility(View.VISIBLE);
                            tvConnect.setTextSize(12);
                            tvConnect.setText(getString(R.string.str_connecting));
                        } else {
                            imageView.setVisibility(View.GONE);
                            tvConnect.setTextSize(14);
                            tvConnect.setText(getString(R.string.str_connect));

                        }
                        // A tap marks this row alone as checked, redraws the list, remembers the
                        // device for the later CONNECTED event, and asks the shared manager to
                        // open a connection by name and address.
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                item.setCheck(true);
                                check(datas.indexOf(item));
                                adapter.notifyDataSetChanged();
                                deviceBean = item;
                                ZbApplication.getInstance().getManager().open(new BTRobot(item.getDeviceName(),
                                        item.getAddress()));
                            }

                        });

                    }


                });
        adapter.setNewData(datas);
        // Search starts once the adapter is ready, so found devices can be added and shown right
        // away.
        ZbApplication.getInstance().getManager().search();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on each resume so events come here again after another screen has taken over the
        // single callback held by the application.
        ZbApplication.getInstance().setBTCallback(this);
    }

    /**
     * Clears the check on every entry and sets it on position, so at most one row shows
     * connecting. position must be a valid index into datas, since get throws otherwise.
     */
    public void check(int position) {
        for (int i = 0; i < datas.size(); i++) {
            datas.get(i).setCheck(false);
        }
        datas.get(position).setCheck(true);

        adapter.notifyDataSetChanged();

    }

    @Override
    public void onDiscovery(BTDiscovery discovery) {
        switch (discovery.state) {
            case BTDiscovery.STOP_DISCOVERY:
                Ts.show(getString(R.string.stop_search_bluetooth));
                break;
            case BTDiscovery.START_DISCOVERY:
                Ts.show(getString(R.string.search_bluetoothing));
                break;
            case BTDiscovery.DEVICE_FOUND:
                BTRobot robot = discovery.device;
                Ts.show(getString(R.string.find_device) + robot.name);
                DeviceBean deviceBean = new DeviceBean(robot.name, robot.address);
                boolean isExist = false;
                // Compares addresses, not names: two devices sharing a name stay separate, while a
                // repeat report of a known address adds nothing.
                for (DeviceBean bean : datas) {
                    if (bean.getAddress().equals(deviceBean.getAddress())) {
                        isExist = true;
                    }
                }

                if (!isExist) {
                    datas.add(deviceBean);
                }
                // Handing the same list back redraws it, and also restores the rows after
                // CONNECT_FAILD emptied the adapter.
                adapter.setNewData(datas);
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnection(BTConnection connection) {
        switch (connection.state) {
            case BTConnection.START_CONNECT:
                Ts.show(getString(R.string.connect_bluetoothing));
                break;
            case BTConnection.START_BOND:
                Ts.show(getString(R.string.bind_bluetoothing));
                break;
            case BTConnection.CONNECTED:
                Ts.show(getString(R.string.connect_bluetooth_success));
                // Persists the tapped device before leaving, then swaps this screen for
                // MainActivity.
                SpDataUtil.setDevice(deviceBean);
                finish();
                StartActivityUtil.getInstance().startActivity(mActivity, MainActivity.class);
                break;
            case BTConnection.DISCONECTED:
                Ts.show(getString(R.string.bluetooth_disconnect));
                break;
            case BTConnection.CONNECT_FAILD:
                Ts.show(getString(R.string.connect_bluetooth_fail));
                // Empties the shown list and searches again. datas keeps its entries, so they show
                // again on the next device found, with no row left "connecting".
                for (DeviceBean bean : datas) bean.setCheck(false);
                adapter.setNewData(null);
                ZbApplication.getInstance().getManager().search();
                break;
        }
    }

    @Override
    public void onError(BTError error) {

    }

    @Override
    public void onResponse(BTResponse response) {

    }
    /**
     * Stops the running search before leaving, then opens StartSearchActivity in place of this
     * screen.
     */
    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        ZbApplication.getInstance().getManager().cancelSearch();
        finish();
        StartActivityUtil.getInstance().startActivity(mActivity, StartSearchActivity.class);
    }
}
