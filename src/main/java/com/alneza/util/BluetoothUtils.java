/*
 * Gives one process-wide holder for a SportBluetoothManager, plus two private routines that log a
 * sample encode and decode through NativeProtocal. The holder class loads on the first getInstance
 * call, so the singleton is built once and only then, by class-initialization rules. The manager
 * inside is created on the first getManager call.
 */
package com.alneza.util;

import android.util.Log;

import com.dravitro.bluetooth.SportBluetoothManager;
import com.dravitro.bluetooth.bean.CommandState;
import com.dravitro.bluetooth.communicator.NativeProtocal;
import com.dravitro.bluetooth.communicator.Reply;
import com.dravitro.bluetooth.communicator.Request;
import com.dravitro.bluetooth.decoder.ByteUtils;

public class BluetoothUtils {

    /**
     * Class initialization of BluetoothUtilsHolder already ensures a single instance, whatever the
     * synchronized modifier adds.
     */
    public static synchronized BluetoothUtils getInstance() {
        return BluetoothUtilsHolder.instance;
    }

    private static class BluetoothUtilsHolder {
        private static final BluetoothUtils instance = new BluetoothUtils();
    }

    SportBluetoothManager manager;

    /**
     * Creates the manager on the first call and returns that same object on later calls.
     */
    public SportBluetoothManager getManager() {
        if (manager == null) {
            manager = new SportBluetoothManager();
        }
        return manager;
    }
    private void testEncode(){
        CommandState commandState = new CommandState();
        Request request = new Request(commandState.getCommand(),commandState.toByte());
        Log.i("pack", "command =" + request.command + ", result = "+ByteUtils.bytes2Hex(request.params));
        // Encodes the command with its parameter bytes, with the last argument fixed at 1. The raw
        // parameters and the encoded frame are both logged in hex so they can be compared.
        byte[] encoded = NativeProtocal.encode(request.command, request.params, request.params.length, 1);
        Log.i("pack", "command ="+request.command+", result = "+ByteUtils.bytes2Hex(encoded));
    }
    private void testDecode(){
        byte[] testData = new byte[]{(byte)0xa0,0x5,(byte)0xaa,(byte)0xaa,(byte)0xaa,(byte)0xaa,(byte)0xaa,(byte)0xaa,(byte)0xaa,(byte)0xaf,0x0,0x1c,0x5c,(byte)0xaf,0x69,(byte)0xa8,(byte)0xbc,(byte)0x81,0x5a,(byte)0xd8,(byte)0x93,0x7b,(byte)0xc2,0x12,(byte)0xb6,(byte)0x94,0x43,0x6d,(byte)0xb1,(byte)0xb5,0x51,0x3e,0x68,0x7c,(byte)0xcd,0x77,0x3e,(byte)0xd9,0x15,(byte)0x85,(byte)0x96,(byte)0xf2,0x41,0xd,0xa};
        // One buffer can decode to several replies. Only the first is logged, and a null or empty
        // result logs nothing.
        Reply[] replies = NativeProtocal.decode(testData, testData.length, 1);
        if (replies != null && replies.length > 0) {
            Log.i("pack", "command ="+ replies[0].command +", result = "+ByteUtils.bytes2Hex(
                    replies[0].detail));
        }
    }
}
