/*
 * Drives MainActivity's buttons in a single test against a Chair installed on the application,
 * with the Bluetooth adapter's state set through its Robolectric shadow. A watcher on the display
 * TextView records every text it shows into shown. The helpers wait for a text to appear there,
 * and clickAndWait looks only at texts shown after its own click. The steps depend on their order:
 * search and open come before connect, every later command relies on the link that open made, and
 * the activity is torn down before the chair is removed.
 */
package com.dravitro.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.alneza.R;
import com.alneza.testing.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.Chair;

/** The SDK test screen: each button against the chair stand-in, and each event on the display. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Every text the display has held, in the order shown.
	 */
	private final List<String> shown = new ArrayList<>();
	private MainActivity activity;

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private void waitShown(String text) {
		Waits.until(() -> shown.stream().anyMatch(s -> s.contains(text)));
	}

	/** Clicks and waits for the display to show the text after the click. */
	private void clickAndWait(int id, String text) {
		// The size is taken before the click, so a matching text from an earlier step cannot
		// satisfy this wait.
		int from = shown.size();
		click(id);
		Waits.until(() -> shown.stream().skip(from).anyMatch(s -> s.contains(text)));
	}

	private String command() {
		return ((TextView) activity.findViewById(R.id.command)).getText().toString();
	}

	@Test public void eachButtonWorksAgainstTheChairAndEveryEventIsShown() throws Exception {
		Chair chair = Chair.install(RuntimeEnvironment.getApplication());
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		TextView display = activity.findViewById(R.id.display);
		// afterTextChanged runs on each change, so a text is recorded even if the display replaces
		// it right away.
		display.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override public void afterTextChanged(Editable s) {
				shown.add(s.toString());
			}
		});

		// With the adapter off, a search shows the error text instead of searching.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_OFF);
		click(R.id.btn_search);
		waitShown("错误蓝牙未打开");
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
		click(R.id.btn_search);
		waitShown("发现设备..." + Chair.NAME + ", mac =" + Chair.ADDRESS);
		click(R.id.btn_cancel_search);
		waitShown("停止搜索蓝牙...");

		click(R.id.btn_open);
		waitShown("连接蓝牙成功...");
		// The connecting text must also have been shown on the way to success.
		assertTrue(shown.contains("正在连接蓝牙..."));
		// A short pause after the success text, before the first command goes out.
		Waits.idle(50);

		// The connect reply is shown with index 0 and the chair's device id.
		clickAndWait(R.id.btn_connect, "序号: 0\n设备编码:" + chair.deviceId);
		assertTrue(command().contains("请求连接"));

		clickAndWait(R.id.btn_gear_up, "时速:2.4KM/H");
		// Each command is checked both on the display and in the fields the chair records; here
		// gear up takes the gear from 1 to 2.
		assertEquals(2, chair.gear);
		assertTrue(chair.lamp && chair.beep);

		clickAndWait(R.id.btn_configure, "倒车提示音: 开");
		assertEquals(1, chair.backBeep);

		clickAndWait(R.id.btn_display, "FM开关:开");
		assertTrue(chair.cautionLight && chair.fmSwitch);

		clickAndWait(R.id.btn_gear_down, "时速:1.2KM/H");
		assertEquals(1, chair.gear);

		// Disconnect and close only say that they send nothing.
		click(R.id.btn_disconnect);
		assertEquals("内断指令暂不发送", command());
		click(R.id.btn_close);
		assertEquals("断开连接暂不调用", command());

		// Pausing, stopping and destroying the activity is what brings the disconnect text, so the
		// chair is removed only after it appears.
		controller.pause().stop().destroy();
		waitShown("蓝牙连接断开...");
		chair.remove();
	}
}
