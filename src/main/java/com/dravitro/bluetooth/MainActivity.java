/*
 * Test screen that drives a SportBluetoothManager from buttons and shows what comes back. Clicks
 * call search, open, send and close on the manager. Before each send, a command object is filled
 * in, and the command view then echoes the command that was sent. Results come back as Messages
 * posted to mHandler, which switches on msg.what and updates the display view for discovery,
 * connection, response and error events. The device field starts as a fixed robot and is replaced
 * by any device the scan reports, so open and onDestroy act on the latest one found.
 */
package com.dravitro.bluetooth;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dravitro.bluetooth.bean.BTConnection;
import com.dravitro.bluetooth.bean.BTDiscovery;
import com.dravitro.bluetooth.bean.BTError;
import com.dravitro.bluetooth.bean.BTResponse;
import com.dravitro.bluetooth.bean.BTRobot;
import com.dravitro.bluetooth.bean.CommandConfigure;
import com.dravitro.bluetooth.bean.CommandConnect;
import com.dravitro.bluetooth.bean.CommandControl;
import com.dravitro.bluetooth.bean.CommandDisplay;
import com.dravitro.bluetooth.bean.CommandState;
import com.dravitro.bluetooth.bean.ICommand;
import com.dravitro.bluetooth.bean.IResponse;
import com.dravitro.bluetooth.bean.ResponseDevice;
import com.dravitro.bluetooth.bean.ResponseState;
import com.dravitro.bluetooth.communicator.NativeProtocal;
import com.dravitro.bluetooth.communicator.Reply;
import com.dravitro.bluetooth.communicator.Request;
import com.dravitro.bluetooth.decoder.ByteUtils;
import com.alneza.R;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

	private TextView display;
	private TextView command;

	/**
	 * Does all the Bluetooth work for this screen; it exists from construction but is only usable
	 * once onCreate has called init.
	 */
	private SportBluetoothManager manager = new SportBluetoothManager();
	/**
	 * Target for open and close; onDiscovery overwrites it when a device is found.
	 */
	private BTRobot device = new BTRobot("BT-ZUBURobot", "ED:66:90:1D:DA:CD");
	/**
	 * Counts the responses shown by onResponse; the connect button only sends while it is still 0,
	 * so connecting stops working after the first device or state response arrives.
	 */
	private int index = 0;

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sdk_main);
		// The callback must be set before init, because init hands the current mCallback to the
		// discovery objects; swapping these two calls would give them null.
		manager.setCallback(mHandler);
		manager.init(getApplicationContext());

		display = findViewById(R.id.display);
		command = findViewById(R.id.command);
		findViewById(R.id.btn_search).setOnClickListener(this);
		findViewById(R.id.btn_cancel_search).setOnClickListener(this);
		findViewById(R.id.btn_open).setOnClickListener(this);
		findViewById(R.id.btn_connect).setOnClickListener(this);
		findViewById(R.id.btn_gear_up).setOnClickListener(this);
		findViewById(R.id.btn_configure).setOnClickListener(this);
		findViewById(R.id.btn_display).setOnClickListener(this);
		findViewById(R.id.btn_disconnect).setOnClickListener(this);
		findViewById(R.id.btn_gear_down).setOnClickListener(this);
		findViewById(R.id.btn_close).setOnClickListener(this);

		// The command text view doubles as a connect button and is handled by the same case as
		// btn_connect.
		findViewById(R.id.command).setOnClickListener(this);
	}

	@Override public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_sdk_main, menu);
		return true;
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// Closes the link to whichever device was last found, or the starting one, before the
		// manager releases discovery and the connector.
		manager.close(device);
		manager.uninit();
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Logs a CommandState first as raw params and then as a NativeProtocal frame, both in hex, so
	 * encoding can be checked by eye; it runs on every search press.
	 */
	private void testEncode() {
		CommandState command = new CommandState();
		Request request = new Request(command.getCommand(), command.toByte());
		Log.i("pack", "command =" + request.command + ", result = " + ByteUtils.bytes2Hex(request.params));
		byte[] result = NativeProtocal.encode(
				request.command, request.params, request.params.length, 1);
		Log.i("pack", "command =" + request.command + ", result = " + ByteUtils.bytes2Hex(result));
	}

	/**
	 * Feeds a fixed frame to NativeProtocal.decode and logs the first reply's command and detail
	 * in hex; a null or empty result logs nothing.
	 */
	private void testDecode() {
		byte[] data = {
				-96, 5, -86, -86, -86, -86, -86, -86, -86, -81,
				0, 28, 92, -81, 105, -88, -68, -127, 90, -40,
				-109, 123, -62, 18, -74, -108, 67, 109, -79, -75,
				81, 62, 104, 124, -51, 119, 62, -39, 21, -123,
				-106, -14, 65, 13, 10
		};

		Reply[] replies = NativeProtocal.decode(data, data.length, 1);
		if (replies != null && replies.length > 0) {
			Log.i("pack", "command =" + replies[0].command + ", result = " + ByteUtils.bytes2Hex(replies[0].detail));
		}
	}

	/**
	 * Current speed gear, which getGear keeps within 1 to 5.
	 */
	private int speedGear = 1;

	/**
	 * Steps the gear and then clamps it: at 5 an increase gives 6, which is pulled back to 5, and
	 * at 1 a decrease gives 0, which becomes 1.
	 */
	private byte getGear(boolean increase) {
		if (increase) {
			speedGear++;
		} else {
			speedGear--;
		}
		if (speedGear > 5) speedGear = 5;
		if (speedGear < 1) speedGear = 1;
		return (byte) speedGear;
	}

	private void showCommand(ICommand cmd) {
		command.setText("发送:\n" + cmd.toString());
	}

	/**
	 * Each case sets only the fields it needs on the object that getInstance returns, then passes
	 * it to manager.send and echoes it.
	 */
	@Override public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_search:
				manager.search();
				testEncode();
				break;

			case R.id.btn_cancel_search:
				manager.cancelSearch();
				testDecode();
				break;

			case R.id.btn_open:
				manager.open(device);
				break;

			case R.id.command:
			case R.id.btn_connect:
				// A press after any response has been counted sends nothing and shows no toast.
				if (index == 0) {
					CommandConnect cmd = CommandConnect.getInstance();
					cmd.connect = 1;
					manager.send(cmd);
					showCommand(cmd);
					Toast.makeText(this, "内联", Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.btn_gear_up:
				CommandControl control = CommandControl.getInstance();
				control.coordinateX = 1.2f;
				control.coordinateY = 2.2f;
				control.beep = 1;
				control.lampLight = 1;
				// Raises the gear before sending; the coordinates, beep and lamp values are fixed
				// test values.
				control.speedGear = getGear(true);
				manager.send(control);
				showCommand(control);
				break;

			case R.id.btn_disconnect:
				// Only sets fields on the connect command and shows a notice; manager.send is not
				// called here.
				CommandConnect disConnect = CommandConnect.getInstance();
				disConnect.connect = 0;
				disConnect.ble = 1;
				command.setText("内断指令暂不发送");
				break;

			case R.id.btn_configure:
				CommandConfigure cur = CommandConfigure.getInstance();
				cur.backbeep = 1;
				cur.postureCalibration = 0;
				cur.yawCompensate = 0;
				manager.send(cur);
				showCommand(cur);
				break;

			case R.id.btn_gear_down:
				CommandControl controlDe = CommandControl.getInstance();
				controlDe.coordinateX = 1.2f;
				controlDe.coordinateY = 2.2f;
				controlDe.beep = 1;
				controlDe.lampLight = 1;
				// Same fixed values as gear up, but lowers the gear.
				controlDe.speedGear = getGear(false);
				manager.send(controlDe);
				showCommand(controlDe);
				break;

			case R.id.btn_display:
				CommandDisplay displayCmd = CommandDisplay.getInstance();
				displayCmd.cautionLight = 1;
				displayCmd.fmSwitch = 1;
				manager.send(displayCmd);
				showCommand(displayCmd);
				break;

			case R.id.btn_close:
				command.setText("断开连接暂不调用");
				break;
		}
	}

	/**
	 * Built with the no-argument Handler constructor on the activity's thread, so handleMessage
	 * runs on that thread's looper and can touch views directly; the manager reaches it through
	 * setCallback.
	 */
	private Handler mHandler = new Handler() {
		@Override public void handleMessage(Message msg) {
			switch (msg.what) {
				// The cast of msg.obj must match the type chosen by msg.what; a mismatched pair
				// would throw ClassCastException.
				case BTError.MSG_WAHT:
					onError((BTError) msg.obj);
					break;
				case BTDiscovery.MSG_WHAT:
					onDiscovery((BTDiscovery) msg.obj);
					break;
				case BTConnection.MSG_WHAT:
					onConnection((BTConnection) msg.obj);
					break;
				case BTResponse.MSG_WHAT:
					onResponse((BTResponse) msg.obj);
					break;
				default:
					break;
			}
		}

		private void onDiscovery(BTDiscovery response) {
			switch (response.state) {
				case BTDiscovery.START_DISCOVERY:
					display.setText("正在搜索蓝牙...");
					break;
				case BTDiscovery.DEVICE_FOUND:
					// Later open and close calls use this discovered device instead of the
					// starting one.
					device = response.device;
					display.setText("发现设备..." + device.name + ", mac =" + device.address);
					break;
				case BTDiscovery.STOP_DISCOVERY:
					display.setText("停止搜索蓝牙...");
					break;
				default:
					break;
			}
		}

		private void onConnection(BTConnection response) {
			switch (response.state) {
				case BTConnection.START_CONNECT:
					display.setText("正在连接蓝牙...");
					break;
				case BTConnection.START_BOND:
					display.setText("正在绑定蓝牙...");
					break;
				case BTConnection.CONNECTED:
					display.setText("连接蓝牙成功...");
					break;
				case BTConnection.CONNECT_FAILD:
					display.setText("连接蓝牙失败...");
					break;
				// Disconnection also recolours both text views, and no other state changes them
				// back.
				case BTConnection.DISCONECTED:
					display.setText("蓝牙连接断开...");
					command.setBackgroundColor(0xff00ffff);
					display.setBackgroundColor(0xffff0000);
					break;
				default:
					break;
			}
		}

		// Only device and state responses are shown, and other types are ignored; each one shown
		// increments index, which also disables the connect button.
		private void onResponse(BTResponse response) {
			if (response.response instanceof ResponseDevice) {
				ResponseDevice deviceResponse = (ResponseDevice) response.response;
				String msg = "序号: " + (index++) + deviceResponse.toString();
				display.setText(msg);
				Log.i("main", msg);
			} else if (response.response instanceof ResponseState) {
				ResponseState state = (ResponseState) response.response;
				String msg = "序号: " + (index++) + state.toString();
				display.setText(msg);
				Log.i("main", msg);
			}
		}

		private void onError(BTError error) {
			display.setText("错误" + error.errMessage);
		}
	};
}
