/*
 * Checks the static helpers of the channel's BluetoothUtils against fixed inputs. The address,
 * device id and byte tests are plain input and output checks. The bonding test first tells a
 * Robolectric device's shadow that createBond succeeds, then reads back the pin that the shadow
 * recorded.
 */
package com.dravitro.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.dravitro.bluetooth.channel.BluetoothUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The channel's helpers: addresses, device ids, hex and bonding through the hidden API. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothUtilsTest {

	@Test public void isMacAddrTakesSixColonSeparatedHexPairs() {
		assertTrue(BluetoothUtils.isMacAddr("00:11:22:aa:BB:cc"));
		// Dashes as separators, only five pairs, and null are each rejected, and null gives false
		// rather than throwing.
		assertFalse(BluetoothUtils.isMacAddr("00-11-22-33-44-55"));
		assertFalse(BluetoothUtils.isMacAddr("00:11:22:33:44"));
		assertFalse(BluetoothUtils.isMacAddr(null));
	}

	@Test public void translateDeviceIdJoinsDateSerialAndNumber() {
		// Each of the first three values becomes two digits after 20, giving 20123456. The fourth
		// value, 7, follows after an underscore. The last two values make 1 * 256 + 44 = 300.
		assertEquals("20123456_7_300", BluetoothUtils.translateDeviceId(new short[] {12, 34, 56, 7, 1, 44}));
		assertEquals("20123456_7_300",
				BluetoothUtils.translateDeviceId(List.of((short) 12, (short) 34, (short) 56, (short) 7, (short) 1, (short) 44)));
		// The byte form reads 0xff as 255, so the number is 1 * 256 + 255 = 511, and 8 is padded
		// to 08.
		assertEquals("20190823_7_511", BluetoothUtils.translateDeviceId(new byte[] {19, 8, 23, 7, 1, (byte) 0xff}));
		// Fewer than six values, or null, give an empty string.
		assertEquals("", BluetoothUtils.translateDeviceId(new byte[] {1, 2, 3}));
		assertEquals("", BluetoothUtils.translateDeviceId((short[]) null));
	}

	@Test public void byteHelpersConvertSignedBytes() {
		// 0x0a prints as a, while the signed 0xff (-1) prints as its sign-extended int, ffffffff.
		assertEquals("affffffff", BluetoothUtils.getHexString(new byte[] {0x0a, (byte) 0xff}));
		// The byte -128 read unsigned is 128.
		assertEquals(128, BluetoothUtils.signedConvertToUnsigned((byte) -128));
		// Only the low eight bits of each int are kept, so 255 becomes -1 and 256 becomes 0.
		assertArrayEquals(new byte[] {1, -1, 0}, BluetoothUtils.intArrayToByte(new int[] {1, 255, 256}));
	}

	@Test public void bondingCallsReachTheDevice() throws Exception {
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
		// The shadow is told that the bond will be created, so createBond returns true here.
		shadowOf(device).setCreatedBond(true);
		assertTrue(BluetoothUtils.createBond(device));
		assertTrue(BluetoothUtils.setPin(BluetoothDevice.class, device, "1234"));
		// The pin reaches the device as its UTF-8 bytes, which the shadow keeps.
		assertArrayEquals("1234".getBytes("UTF-8"), shadowOf(device).getPin());
	}
}
