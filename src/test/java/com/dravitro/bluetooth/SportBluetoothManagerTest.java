/*
 * Runs SportBluetoothManager end to end under Robolectric, against a Chair installed on the
 * application before each test and removed after it. Every message the manager posts to the
 * main-looper Handler lands in events, with a BTResponse unwrapped to its response, and the
 * helpers filter events by type while Waits polls them. Tests go in the order search, open, then
 * send: open waits for CONNECTED before any command, and send looks only at events that arrive
 * after it. Two tests build a SportWorker directly over in-memory streams, and the debug tests
 * move the main looper's clock forward instead of waiting.
 */
package com.dravitro.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alneza.testing.Waits;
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
import com.dravitro.bluetooth.bean.ResponseDevice;
import com.dravitro.bluetooth.bean.ResponseState;
import com.dravitro.bluetooth.channel.BTConnector;
import com.dravitro.bluetooth.decoder.SportWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import standin.Chair;

/** The manager's jobs, each run from the manager with a Handler against the chair stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SportBluetoothManagerTest {
	/**
	 * Every posted object in arrival order; one test clears it so its waits count from a clean
	 * list.
	 */
	private final List<Object> events = new ArrayList<>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override public void handleMessage(Message msg) {
			// Unwrapping puts ResponseDevice and ResponseState in the list directly, next to the
			// other posted objects such as BTDiscovery, BTConnection and BTError.
			events.add(msg.obj instanceof BTResponse ? ((BTResponse) msg.obj).response : msg.obj);
		}
	};
	private final BTRobot robot = new BTRobot(Chair.NAME, Chair.ADDRESS);
	private Chair chair;
	private SportBluetoothManager manager;

	@Before public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		chair = Chair.install(app);
		manager = new SportBluetoothManager();
		manager.setCallback(handler);
		manager.init(app);
	}

	@After public void tearDown() throws Exception {
		// The manager is closed before the chair is removed, so each test starts with neither a
		// leftover link nor a leftover chair.
		manager.close(robot);
		chair.remove();
	}

	private <T> List<T> of(Class<T> type) {
		return events.stream().filter(type::isInstance).map(type::cast).collect(Collectors.toList());
	}

	private List<Integer> discoveries() {
		return of(BTDiscovery.class).stream().map(d -> d.state).collect(Collectors.toList());
	}

	private List<Integer> connections() {
		return of(BTConnection.class).stream().map(c -> c.state).collect(Collectors.toList());
	}

	private void open() {
		manager.open(robot);
		Waits.until(() -> connections().contains(BTConnection.CONNECTED));
		// The worker starts its threads just after it reports the connection.
		Waits.idle(50);
	}

	/**
	 * Sends the command and returns the first answer of the type that matches: a slow chair may
	 * answer a command and its retry both, and a late answer must not pass for the next one.
	 */
	private <T> T send(ICommand command, Class<T> type, Predicate<T> matches) {
		// The event count is taken before the send, so only later events can count as the answer.
		int from = events.size();
		manager.send(command);
		Supplier<Optional<T>> answer =
				() -> events.stream().skip(from).filter(type::isInstance).map(type::cast).filter(matches).findFirst();
		Waits.until(() -> answer.get().isPresent());
		return answer.get().get();
	}

	@Test public void searchFindsTheChairAndCancelStopsIt() {
		manager.search();
		Waits.until(() -> discoveries().contains(BTDiscovery.DEVICE_FOUND));
		manager.cancelSearch();
		Waits.until(() -> discoveries().contains(BTDiscovery.STOP_DISCOVERY));

		// Exactly three discovery states, in order, and the second event carries the found device.
		assertEquals(List.of(1, 2, 3), discoveries());
		BTRobot found = of(BTDiscovery.class).get(1).device;
		assertEquals(Chair.NAME, found.name);
		assertEquals(Chair.ADDRESS, found.address);
	}

	@Test public void searchWithBluetoothOffPostsTheNotOpenError() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_OFF);
		manager.search();
		// A fixed wait of 100 ms, since no event marks that nothing more will come.
		Waits.idle(100);

		BTError error = of(BTError.class).get(0);
		assertEquals(BTError.BT_NOT_OPEN_ERR, error.errCode);
		assertEquals("蓝牙未打开，请打开蓝牙后重新搜索", error.errMessage);
		// The error is posted and no discovery event at all.
		assertEquals(List.of(), discoveries());
	}

	@Test public void openConnectsToTheChair() {
		open();
		// Exactly two connection events, 1 and then 3.
		assertEquals(List.of(1, 3), connections());
	}

	@Test public void eachCommandGetsTheChairsChangedValues() {
		open();
		CommandConnect connect = CommandConnect.getInstance();
		connect.reset();
		// The connect command is answered with a ResponseDevice carrying the chair's three ids;
		// any such reply is accepted.
		ResponseDevice device = send(connect, ResponseDevice.class, d -> true);
		assertEquals(chair.deviceId, device.deviceID);
		assertEquals(chair.remoteId, device.controllerID);
		assertEquals(chair.controllerId, device.driverID);

		CommandConfigure configure = CommandConfigure.getInstance();
		configure.reset();
		configure.backbeep = 1;
		configure.speedSense = 3;
		configure.turnSense = 1;
		configure.yawCompensate = -2;
		configure.postureCalibration = 1;
		// Matching on speedSense 3 skips a device reply that belongs to the earlier connect or to
		// its retry.
		device = send(configure, ResponseDevice.class, d -> d.speedSense == 3);
		assertEquals(1, device.backBeep);
		assertEquals(3, device.speedSense);
		assertEquals(1, device.turnSense);
		assertEquals(-2, device.yawCompensate);
		// postureCalibration 1 makes the chair count one calibration.
		assertEquals(1, chair.calibrations);

		CommandControl control = CommandControl.getInstance();
		control.reset();
		control.coordinateY = 1f;
		control.speedGear = 3;
		control.lampLight = 1;
		// Only a state with a nonzero speed counts, which skips any report sent before the control
		// command took effect.
		ResponseState state = send(control, ResponseState.class, s -> s.speed > 0);
		// At gear 3 the speed is 3.6, compared with a 0.001 float tolerance.
		assertEquals(3.6f, state.speed, 0.001f);
		assertEquals(96, state.voltagePercent);
		assertEquals(3, chair.gear);
		assertTrue(chair.lamp);

		CommandDisplay display = CommandDisplay.getInstance();
		display.reset();
		display.fold = 1;
		display.fmSwitch = 1;
		display.fmTuning = 1;
		state = send(display, ResponseState.class, s -> s.fmSwitch == 1);
		assertEquals(1, state.fmSwitch);
		assertEquals(1, chair.fold);
		// With fmTuning 1 the chair's frequency reads 876.
		assertEquals(876, chair.fmFrequency);
	}

	@Test public void aCommandTheChairIgnoresEndsInTheTimeoutError() {
		open();
		// The chair does not answer CommandState, so the first BTError after the send is the
		// manager's timeout.
		BTError error = send(new CommandState(), BTError.class, e -> true);
		assertEquals(BTError.BT_DEVICE_ERR, error.errCode);
		assertEquals("Error time out", error.errMessage);
	}

	/** The chair's device info and state report may be read together; either way the connect ends there. */
	@Test public void anAnsweredConnectEndsWithoutErrorAndTheNextCommandGoesOutAtOnce() {
		open();
		CommandConnect connect = CommandConnect.getInstance();
		CommandControl control = CommandControl.getInstance();
		// Gears 2 to 5 change the chair's gear on every round, so no wait can be met by an earlier
		// round.
		for (int gear = 2; gear <= 5; gear++) {
			connect.reset();
			control.reset();
			control.speedGear = (byte) gear;
			long sent = System.currentTimeMillis();
			manager.send(connect);
			manager.send(control);
			int expected = gear;
			Waits.until(() -> chair.gear == expected);
			// Each control command must reach the chair within a second of its connect, so it is
			// not held back waiting on the connect.
			assertTrue(System.currentTimeMillis() - sent < 1000);
		}
		Waits.idle(50);
		// No BTError at all, so no connect ended in a timeout.
		assertEquals(List.of(), of(BTError.class));
	}

	@Test public void openingAnUnpairedChairAsksItToPair() {
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(Chair.ADDRESS);
		// The device starts unbonded and its shadow accepts createBond, so open has to start
		// pairing.
		shadowOf(device).setBondState(BluetoothDevice.BOND_NONE);
		shadowOf(device).setCreatedBond(true);
		manager.open(robot);
		Waits.until(() -> connections().contains(BTConnection.START_BOND));
		Waits.until(() -> device.getBondState() == BluetoothDevice.BOND_BONDED);
	}

	/** The worker over a link that the test gives in place of the RFCOMM socket. */
	private SportWorker worker(InputStream in, OutputStream out) {
		// open always returns 0 and the streams are the test's, so the worker runs without a
		// socket.
		return new SportWorker(handler, new BTConnector(handler) {
			@Override public int open(String address) { return 0; }
			@Override public InputStream getInputStream() { return in; }
			@Override public OutputStream getOutputStream() { return out; }
		});
	}

	/** Another thread queues a command between the idle sender's look at the queue and its wait. */
	@Test public void aCommandQueuedAsTheSenderGoesIdleIsStillSent() {
		ByteArrayOutputStream written = new ByteArrayOutputStream();
		// An empty input gives the reader nothing, so written shows only what the sender wrote.
		SportWorker worker = worker(new ByteArrayInputStream(new byte[0]), written);
		AtomicBoolean queued = new AtomicBoolean();
		PrintStream log = ShadowLog.stream;
		// ShadowLog prints each log call to this stream. The first time the sender logs its
		// idle-wait line, a second thread queues a CommandState and is joined before the sender
		// goes on.
		ShadowLog.stream = new PrintStream(OutputStream.nullOutputStream()) {
			@Override public void println(String line) {
				// getAndSet lets the command be queued only once, even if the line is logged
				// again.
				if (line.contains("wait mCommandList begintrue") && !queued.getAndSet(true)) {
					Thread other = new Thread(() -> worker.sendTo(new CommandState()));
					other.start();
					try {
						other.join();
					} catch (InterruptedException e) {
						throw new AssertionError(e);
					}
				}
			}
		};
		try {
			worker.init(Chair.ADDRESS, 0);
			// Passes only if the command queued in that gap still gets written.
			Waits.until(() -> written.size() > 0);
		} finally {
			// The log stream is restored and the worker stopped even when the wait fails.
			ShadowLog.stream = log;
			worker.uninit();
		}
	}

	@Test public void aLinkThatFailsUnderTheReaderEndsItsReadsInsteadOfSpinning() throws Exception {
		AtomicInteger reads = new AtomicInteger();
		SportWorker worker = worker(new InputStream() {
			// available counts each call and always throws, as read does, so the link fails at the
			// first look.
			@Override public int available() throws IOException {
				reads.incrementAndGet();
				throw new IOException("link lost");
			}
			@Override public int read() throws IOException {
				throw new IOException("link lost");
			}
		}, new ByteArrayOutputStream());
		worker.init(Chair.ADDRESS, 0);
		Waits.until(() -> reads.get() > 0);
		Thread.sleep(200);
		worker.uninit();
		// After 200 ms more there is still exactly one call, so the reader stopped at its first
		// failure instead of looping.
		assertEquals(1, reads.get());
	}

	@Test public void closeDisconnectsAndTheChairCanBeOpenedAgain() {
		open();
		manager.close(robot);
		Waits.until(() -> connections().contains(BTConnection.DISCONECTED));
		// Close adds state 5 after 1 and 3.
		assertEquals(List.of(1, 3, 5), connections());

		// Without clearing, the second open would find the first CONNECTED and return at once.
		events.clear();
		open();
		CommandConnect connect = CommandConnect.getInstance();
		connect.reset();
		assertEquals(chair.deviceId, send(connect, ResponseDevice.class, d -> true).deviceID);
	}

	@Test public void uninitStopsTheDiscoveryEvents() {
		manager.uninit();
		manager.search();
		Waits.idle(200);
		// After uninit, a search posts no discovery event within 200 ms.
		assertEquals(List.of(), discoveries());
	}

	@Test public void debugModeReplaysTheSuccessScript() {
		// setDebug(true, true) plays the success script on the main looper, and idle moves that
		// looper's clock forward so the script's delays pass without real waiting.
		manager.setDebug(true, true);
		manager.search();
		idle(8000);
		assertEquals(List.of(1, 2, 3), discoveries());
		assertEquals("ED:66:90:1D:DA:CD", of(BTDiscovery.class).get(1).device.address);

		manager.open(robot);
		idle(3000);
		assertEquals(List.of(1, 2, 3), connections());
		manager.send(CommandConnect.getInstance());
		idle(5050);
		assertEquals("12345678", of(ResponseDevice.class).get(0).controllerID);
		// The script posts 100 state reports, and the last one has time 1200.
		assertEquals(100, of(ResponseState.class).size());
		assertEquals(1200, of(ResponseState.class).get(99).time);

		manager.close(robot);
		idle(1000);
		// Close adds 5 as the fourth connection state, after 1, 2 and 3.
		assertEquals(5, (int) connections().get(3));
	}

	@Test public void debugModeReplaysTheFailureScript() {
		// With false, the failure script is played: discovery ends 1 then 3 with the not-open
		// error, and open ends 1, 2, 4.
		manager.setDebug(true, false);
		manager.search();
		idle(8000);
		assertEquals(List.of(1, 3), discoveries());
		assertEquals(BTError.BT_NOT_OPEN_ERR, of(BTError.class).get(0).errCode);

		manager.open(robot);
		idle(3000);
		assertEquals(List.of(1, 2, 4), connections());
	}

	/**
	 * Runs every main-looper task due within the given time on Robolectric's clock, without
	 * sleeping.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
