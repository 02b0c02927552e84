/*
 * Checks the frame codec NativeProtocal, the byte order of ByteUtils, each command's payload
 * layout and the parsing of the two reply types. Frames are built with encode and read back with
 * decode. decode returns a frame as a Reply only when its last argument matches the request flag
 * used to encode it. The command helpers fill the getInstance objects with distinct values, so
 * each field's place in the payload shows in the bytes.
 */
package com.dravitro.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravitro.bluetooth.bean.CommandConfigure;
import com.dravitro.bluetooth.bean.CommandConnect;
import com.dravitro.bluetooth.bean.CommandControl;
import com.dravitro.bluetooth.bean.CommandDisplay;
import com.dravitro.bluetooth.bean.CommandState;
import com.dravitro.bluetooth.bean.ICommand;
import com.dravitro.bluetooth.bean.ResponseDevice;
import com.dravitro.bluetooth.bean.ResponseState;
import com.dravitro.bluetooth.communicator.NativeProtocal;
import com.dravitro.bluetooth.communicator.Reply;
import com.dravitro.bluetooth.decoder.ByteUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;

/** The packet codec, the byte helpers, the commands' payloads and the replies' parsing. */
@RunWith(RobolectricTestRunner.class)
public class PacketTest {

	/**
	 * reset runs before the fields are set, so no earlier values are left in the object.
	 */
	private static CommandControl control() {
		CommandControl control = CommandControl.getInstance();
		control.reset();
		control.coordinateX = 1.5f;
		control.coordinateY = -2f;
		control.speedGear = 4;
		control.lampLight = 1;
		control.beep = 0;
		control.shutdown = 2;
		return control;
	}

	private static CommandConfigure configure() {
		CommandConfigure configure = CommandConfigure.getInstance();
		configure.backbeep = 1;
		configure.speedSense = 3;
		configure.turnSense = 2;
		configure.yawCompensate = -1;
		configure.postureCalibration = 1;
		return configure;
	}

	/**
	 * Values 1 to 10 in field order make the payload's byte order plain to read.
	 */
	private static CommandDisplay display() {
		CommandDisplay display = CommandDisplay.getInstance();
		display.fold = 1;
		display.getup = 2;
		display.lazyback = 3;
		display.pedal = 4;
		display.seat = 5;
		display.leftTurnLight = 6;
		display.rightTurnLight = 7;
		display.cautionLight = 8;
		display.fmSwitch = 9;
		display.fmTuning = 10;
		return display;
	}

	/**
	 * Encodes the whole payload; request is the flag that decode matches against.
	 */
	private static byte[] frame(int cmd, byte[] payload, int request) {
		return NativeProtocal.encode(cmd, payload, payload.length, request);
	}

	@Test public void eachCommandRoundTripsThroughTheCodec() {
		CommandConnect connect = CommandConnect.getInstance();
		connect.reset();
		for (ICommand command : new ICommand[] {connect, control(), configure(), display(), new CommandState()}) {
			byte[] params = command.toByte();
			byte[] frame = frame(command.getCommand(), params, 1);
			// A frame is always six bytes longer than its payload.
			assertEquals(params.length + 6, frame.length);

			// Decoding with the same flag gives back a single reply with the command, status 0 and
			// the payload unchanged.
			Reply[] replies = NativeProtocal.decode(frame, frame.length, 1);
			assertEquals(1, replies.length);
			assertEquals(command.getCommand(), replies[0].command);
			assertEquals(0, replies[0].status);
			assertArrayEquals(params, replies[0].detail);
			// A request is not taken for a reply.
			assertEquals(0, NativeProtocal.decode(frame, frame.length, 0).length);
		}
	}

	@Test public void decodeTakesEveryWholeFrameAndDropsOneWithABadCheck() {
		byte[] a = frame(0x02, new byte[] {1, 2, 3}, 0);
		// b's payload holds 0x5a, the same value as the first noise byte, and decode must still
		// return it whole.
		byte[] b = frame(0x04, new byte[] {(byte) 0x5a, 0x0d, 0x0a}, 0);
		byte[] bad = frame(0x07, new byte[] {9, 9}, 0);
		// Flipping one bit at index 3 makes this frame fail its check.
		bad[3] ^= 0x40;
		// noise, a, b, a frame with a bad check, and half of a
		byte[] buffer = ByteBuffer.allocate(2 + a.length + b.length + bad.length + 4)
				.put(new byte[] {0x5a, 0x13}).put(a).put(b).put(bad).put(a, 0, 4).array();

		Reply[] replies = NativeProtocal.decode(buffer, buffer.length, 0);
		// Only a and b come back; the noise, the frame with the bad check and the cut-off copy of
		// a are all dropped.
		assertEquals(2, replies.length);
		assertEquals(0x02, replies[0].command);
		assertArrayEquals(new byte[] {1, 2, 3}, replies[0].detail);
		assertEquals(0x04, replies[1].command);
		assertArrayEquals(new byte[] {(byte) 0x5a, 0x0d, 0x0a}, replies[1].detail);
		// Only the given length is read.
		assertEquals(1, NativeProtocal.decode(buffer, 2 + a.length, 0).length);
	}

	@Test public void byteUtilsUseOneLittleEndianOrder() {
		// Lowest byte first: 0x12345678 gives 78 56 34 12, 1.0f (0x3f800000) gives 00 00 80 3f,
		// and the short -2 (0xfffe) gives fe ff.
		assertArrayEquals(new byte[] {0x78, 0x56, 0x34, 0x12}, ByteUtils.getBytes(0x12345678));
		assertArrayEquals(new byte[] {0, 0, (byte) 0x80, 0x3f}, ByteUtils.getBytes(1.0f));
		assertArrayEquals(new byte[] {(byte) 0xfe, (byte) 0xff}, ByteUtils.getBytes((short) -2));
		// Reads four bytes from offset 1, so the leading 9 is skipped.
		assertEquals(0x12345678, ByteUtils.getInt(new byte[] {9, 0x78, 0x56, 0x34, 0x12}, 1));
		assertEquals(-3.25f, ByteUtils.getFloat(ByteUtils.getBytes(-3.25f), 0), 0f);
		assertEquals(-2, ByteUtils.getShort(new byte[] {(byte) 0xfe, (byte) 0xff}, 0));
		// Four bytes of -1 read back as the int -1.
		assertEquals(-1, ByteUtils.getInt(new byte[] {-1, -1, -1, -1}, 0));
		assertEquals("0aff", ByteUtils.bytes2Hex(new byte[] {0x0a, (byte) 0xff}));
		assertEquals("", ByteUtils.bytes2Hex(null));
	}

	@Test public void eachCommandLaysOutItsPayloadInTheHeadersOrder() {
		CommandConnect connect = CommandConnect.getInstance();
		connect.reset();
		connect.connect = 0;
		// After reset and connect = 0, the two-byte payload begins with the connect field.
		assertArrayEquals(new byte[] {0, 1}, connect.toByte());

		byte[] bs = control().toByte();
		// 12 bytes: the X float at offset 0, the Y float at 4, then gear, lamp, beep and shutdown
		// as one byte each at 8 to 11.
		assertEquals(12, bs.length);
		assertEquals(1.5f, ByteUtils.getFloat(bs, 0), 0f);
		assertEquals(-2f, ByteUtils.getFloat(bs, 4), 0f);
		assertArrayEquals(new byte[] {4, 1, 0, 2}, new byte[] {bs[8], bs[9], bs[10], bs[11]});

		// One byte per field in the order backbeep, speedSense, turnSense, yawCompensate,
		// postureCalibration; the -1 stays -1.
		assertArrayEquals(new byte[] {1, 3, 2, -1, 1}, configure().toByte());
		assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, display().toByte());

		// A new CommandState, with no fields set here, gives a 28-byte payload whose default
		// values are read at offsets 0, 4, 16, 20 and 24.
		bs = new CommandState().toByte();
		assertEquals(28, bs.length);
		assertEquals(90, ByteUtils.getInt(bs, 0));
		assertEquals(28.2f, ByteUtils.getFloat(bs, 4), 0f);
		assertEquals(56.4f, ByteUtils.getFloat(bs, 16), 0f);
		assertEquals(100, ByteUtils.getInt(bs, 20));
		assertEquals(0x800, ByteUtils.getInt(bs, 24));
	}

	@Test public void responsesParseTheChairsBytes() {
		// 28 bytes: three 8-character ids (16 plus 8), then four one-byte settings.
		ByteBuffer bb = ByteBuffer.allocate(28).put("DEV-0001RC-00002".getBytes()).put("24/01/15".getBytes());
		ResponseDevice device = new ResponseDevice(bb.put(new byte[] {1, 2, 3, -3}).array());
		assertEquals("DEV-0001", device.deviceID);
		assertEquals("RC-00002", device.controllerID);
		assertEquals("24/01/15", device.driverID);
		assertEquals(1, device.backBeep);
		assertEquals(2, device.speedSense);
		assertEquals(3, device.turnSense);
		assertEquals(-3, device.yawCompensate);
		// toString writes the negative yaw -3 as its magnitude 3 together with its own side label.
		assertTrue(device.toString().contains("右偏航补偿 3 档"));

		// 26 bytes: the percent, the fm switch and two bytes that are not checked, then four
		// little-endian floats, the int 75 and the short 513.
		bb = ByteBuffer.allocate(26).put(new byte[] {80, 1, 9, 9}).put(ByteUtils.getBytes(24.5f))
				.put(ByteUtils.getBytes(3.5f)).put(ByteUtils.getBytes(1.25f)).put(ByteUtils.getBytes(100.5f))
				.put(ByteUtils.getBytes(75)).put(ByteUtils.getBytes((short) 513));
		ResponseState state = new ResponseState(bb.array());
		assertEquals(80, state.voltagePercent);
		assertEquals(1, state.fmSwitch);
		assertEquals(24.5f, state.voltage, 0f);
		assertEquals(3.5f, state.speed, 0f);
		assertEquals(1.25f, state.tripDistance, 0f);
		assertEquals(100.5f, state.totalDistance, 0f);
		assertEquals(75, state.time);
		// 513 comes from the final two-byte short, 0x0201.
		assertEquals(513, state.errorCode);
	}
}
