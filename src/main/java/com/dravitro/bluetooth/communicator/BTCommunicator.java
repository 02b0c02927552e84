/*
 * Runs a request/reply exchange over an IChannel. init opens the channel on a ConnectThread,
 * guarded by an optional timer, and once both streams exist launch starts a SendThread and a
 * RecvThread. sendTo queues requests; the send thread writes each packed request and waits on the
 * RecvThread object's monitor for up to getExpiration ms, writing again up to three tries until
 * isValid accepts the received command. The receive thread polls the stream, passes bytes to
 * unpack and feeds each Reply through onRecv, which calls onNextOperation and wakes the send
 * thread; uninit stops everything and nulls the channel and queue.
 */
package com.dravitro.bluetooth.communicator;

import android.util.Log;

import com.dravitro.bluetooth.bean.ICommand;
import com.dravitro.bluetooth.channel.IChannel;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BTCommunicator implements IWorker {
    /**
     * Sleep in ms between polls of available() in the receive thread.
     */
    private static final int WAITING_SLICE = 20;
    /**
     * 2304 bytes, the most taken by one read.
     */
    private static final int MAX_PACKET_LEN = 1024 * 2 + 256;
    /**
     * Code handed to onError when a request runs out of tries without a valid reply.
     */
    private static final int ERROR_TRY_TIME_OUT = 1;
    protected static final String TAG = "ClientWoker";

    private RecvThread mRecvThread;
    private SendThread mSendThread;
    private ConnectThread mConnectThread;
    private Timer mTimeoutTimer;
    /**
     * Task of the latest init with a timeout; the next init cancels it together with its timer.
     */
    TimerTask mConnectTimeOutTask;

    private InputStream mInputStream;
    private OutputStream mOutputStream;
    /**
     * Command of the request being sent; the receive thread passes it to unpack and onError
     * reports it in the timeout reply.
     */
    private int mLastCmd;
    private IChannel mChannel;
    /**
     * Cleared by cease; the connect thread checks it after open returns so a cease during open
     * does not launch the worker threads.
     */
    private volatile boolean mConnecting = false;
    /**
     * FIFO shared by sendTo callers and the send thread; each access is synchronized on the list.
     */
    protected Queue<Request> mCommandList = new LinkedList<Request>();
    /**
     * True from launch until cease; both worker loops end when it drops and sendTo rejects while
     * it is false.
     */
    private volatile boolean mActive = false;
    /**
     * Bytes received since the send thread took the current request; reset by the send thread,
     * summed by the receive thread.
     */
    private int mReceivedLen = 0;

    public BTCommunicator(IChannel channel) {
        this.mChannel = channel;
    }

    /**
     * Returns 0 as soon as the connect thread starts, before the link exists, and -1 only without
     * a channel. timeout is in ms; zero or less schedules no timer.
     */
    @Override
    public int init(String path, int timeout) {
        Log.v(TAG, "init +" + path);
        if (mChannel == null) {
            return -1;
        }

        mConnecting = true;
        mConnectThread = new ConnectThread(path);

        if (timeout > 0) {

            // Drops any earlier timeout task and its timer thread so that only the latest init can
            // close the channel.
            if (mConnectTimeOutTask != null) {
                mConnectTimeOutTask.cancel();
                mTimeoutTimer.cancel();
            }

            // A daemon timer thread does not keep the process alive.
            mTimeoutTimer = new Timer(true);
            mConnectTimeOutTask = new ConnectTimeOutTask();
            mTimeoutTimer.schedule(mConnectTimeOutTask, timeout);
        }

        // Started after the timer is scheduled, so the timeout counts from before open begins.
        mConnectThread.start();

        Log.v(TAG, "init -");
        return 0;
    }

    /**
     * Called from the connect thread; with either stream null it returns -1 and mActive stays
     * false, so sendTo keeps rejecting.
     */
    private int launch() {
        if ((mInputStream == null) || (mOutputStream == null)) {
            return -1;
        }

        // Set before the threads start, since both loops exit at once while it is false.
        mActive = true;

        mSendThread = new SendThread();
        mRecvThread = new RecvThread();

        mSendThread.start();
        mRecvThread.start();

        return 0;
    }

    /**
     * Flags are cleared first so that woken threads see them, then each thread is joined with a
     * bound, the connect thread last. Always returns 0.
     */
    private int cease() {
        Log.v(TAG, "cease +");
        try {
            mConnecting = false;
            mActive = false;

            Log.v(TAG, "cease mRecvThread");

            Log.v(TAG, "cease mSendThread");
            if (mSendThread != null) {
                if (mSendThread.isAlive()) {
                    // The send thread may wait on its own monitor when the queue is empty or on
                    // mRecvThread's while awaiting a reply, so both are notified.
                    if (mRecvThread != null) {
                        synchronized (mSendThread) {
                            mSendThread.notify();
                        }

                        synchronized (mRecvThread) {
                            Log.v(TAG, "cease mRecvThread\u951f\u65a4\u62f7send command");
                            mRecvThread.notify();
                        }

                        mSendThread.join(1000);
                        mSendThread = null;
                    }
                }
            }

            if (mRecvThread != null) {
                if (mRecvThread.isAlive()) {
                    // The receive thread checks mActive after each 20 ms sleep, so the one-second
                    // join covers its polling loop.
                    mRecvThread.join(1000);
                    mRecvThread = null;
                }
            }

            Log.v(TAG, "cease mConnectThread");
            if (mConnectThread != null) {
                if (mConnectThread.isAlive()) {
                    // With BTConnector, the interrupt ends a bond wait with InterruptedException,
                    // which is reported as a failed connect.
                    mConnectThread.interrupt();
                    mConnectThread.join(100);
                    mConnectThread = null;
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Log.v(TAG, "cease -");

        return 0;
    }

    @Override
    public int uninit() {
        Log.v(TAG, "uninit +");
        int ret = cease();
        if (mTimeoutTimer != null) {
            mTimeoutTimer.cancel();
        }

        if (mChannel != null) {
            mChannel.close();
            mChannel = null;
        }

        if (mCommandList != null) {
            mCommandList.clear();
            mCommandList = null;
        }

        Log.v(TAG, "uninit -");
        return ret;
    }

    /**
     * cmdReceived is -1 when no reply has arrived for the current request since it was taken.
     */
    public abstract boolean isValid(int cmd, int cmdReceived);

    /**
     * True makes the send thread wait again without rewriting; that wait still uses one of the
     * three tries.
     */
    public abstract boolean isIgnore(int cmd, int cmdRecieve);

    /**
     * Wait per try in ms, passed to Object.wait; 0 waits until notified with no limit.
     */
    public abstract int getExpiration(int cmd);

    /**
     * cmd is mLastCmd; null means no complete reply in these bytes.
     */
    public abstract Reply[] unpack(int cmd, byte[] replies);

    /**
     * A null result skips the request without writing it or reporting an error.
     */
    public abstract byte[] pack(Request command);

    /**
     * Called for every reply, including synthetic timeouts; onRecv ignores the returned Request.
     */
    public abstract Request onNextOperation(Reply reply);

    @Override
    public int sendTo(ICommand command) {
        if (!mActive) {
            return -1;
        }

        // Each Request takes the next serial from the shared counter here.
        Request request = new Request(command.getCommand(), command.toByte());

        synchronized (mCommandList) {
            mCommandList.add(request);
        }

        Log.i(TAG, "send command  add" + request.command);
        synchronized (mSendThread) {
            mSendThread.notify();
        }

        return 0;
    }

    /**
     * Returns -1 without a send thread and -2 for a null reply; the second check covers
     * onNextOperation running subclass code that may call uninit and clear the field.
     */
    protected int onRecv(Reply reply) {
        if (mSendThread == null) {
            return -1;
        }

        if (reply == null) {
            return -2;
        }

        onNextOperation(reply);

        if (mSendThread == null) {
            return -1;
        }

        // A reply left at the default command -1 does not wake the send thread, which then waits
        // out its expiration.
        if (reply.command != -1) {
            mSendThread.onReceived(reply.command);
        }

        return 0;
    }

    private int onError(int err) {
        switch (err) {
        // A timeout reaches the subclass as a reply for mLastCmd with status -1, through the same
        // onRecv path as real replies.
        case ERROR_TRY_TIME_OUT:
            Reply reply = new Reply();
            reply.command = mLastCmd;
            reply.status = -1;
            reply.detail = "Error time out".getBytes();
            onRecv(reply);
            break;
        default:
            break;
        }
        return 0;
    }

    private class ConnectThread extends Thread {
        private String mPath;
        
        ConnectThread(String path) {
            mPath = path;
        }
        /**
         * open blocks; on failure the timer is cancelled so it cannot close the channel later.
         */
        public void run() {
            Log.i(TAG, "connect thread +");
            int ret = mChannel.open(mPath);
            if (ret != 0) {
                if (mTimeoutTimer != null) {
                    mTimeoutTimer.cancel();
                }
                return;
            }

            if (mConnecting == false) {
                return;
            }

            if (mTimeoutTimer != null) {
                mTimeoutTimer.cancel();
            }

            mInputStream = mChannel.getInputStream();
            mOutputStream = mChannel.getOutputStream();

            launch();
            Log.i(TAG, "connect thread -");
        }
    }

    /**
     * Fires timeout ms after init; if the streams are not yet set it closes the channel to end a
     * blocking open and waits on the timer thread, with no limit, for the connect thread to
     * finish.
     */
    class ConnectTimeOutTask extends TimerTask {
        public void run() {
            if (mChannel == null) {
                return;
            }

            Log.i(TAG, "connect time out task +");
            if ((mInputStream == null || mOutputStream == null)) {
                mChannel.close();
                try {
                    Log.i(TAG, "connect thread close before");
                    mConnectThread.join();
                    Log.i(TAG, "connect thread close after");
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            Log.i(TAG, "connect time out task -");
        }
    }

    private class SendThread extends Thread {
        /**
         * Tries per request, counting writes that fail and ignored replies.
         */
        private static final int MAX_TRY_TIME = 3;

        /**
         * Command from the latest reply, reset to -1 for each new request.
         */
        private int mCmdReceived;
        private short resendCmdTimes = 0;

        /**
         * Runs on the receive thread through onRecv, or on the send thread through onError; it
         * wakes a send thread waiting on mRecvThread's monitor.
         */
        public void onReceived(int command) {
            mCmdReceived = command;

            synchronized (mRecvThread) {
                Log.v(TAG, "onReceived send command " + command);
                mRecvThread.notify();
            }
        }

        public void run() {
            Log.i(TAG, "send thread +");

            while (mActive) {
                boolean bEmpty = false;
                synchronized (mCommandList) {
                    bEmpty = mCommandList.isEmpty();
                }

                Log.d(TAG, "wait mCommandList begin" + bEmpty);
                if (bEmpty == true) {
                    synchronized (mSendThread) {
                        try {
                            // Looked at again under this monitor: a command queued, or a cease,
                            // since the look above has already notified, and no wait may follow.
                            synchronized (mCommandList) {
                                bEmpty = mCommandList.isEmpty();
                            }
                            if (bEmpty && mActive) mSendThread.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                Log.d(TAG, "wait mCommandList end");
                if (mActive == false) {
                    break;
                }

                mReceivedLen = 0;

                Request request = null;
                synchronized (mCommandList) {
                    if (!mCommandList.isEmpty()) {
                        request = mCommandList.remove();
                    }
                }
                // Reset so a reply to an earlier request is not taken for this one.
                mCmdReceived = -1;
                resendCmdTimes = 0;

                mLastCmd = request.command;
                Log.d(TAG, "send command =  " + request.command + ",from command list");
                byte[] bTemp = pack(request);

                if (bTemp == null) {
                    continue;
                }

                boolean send = true;

                while (true) {
                    // The counter reads 0, 1 and 2 on the three tries; the fourth check sees 3,
                    // breaks and leaves it at 4.
                    if (resendCmdTimes++ >= MAX_TRY_TIME) {
                        break;
                    }

                    if (send) {
                        try {
                            mOutputStream.write(bTemp);
                        } catch (IOException e) {
                            e.printStackTrace();
                            Log.d(TAG, "send command content IOException ");
                            // A failed write uses a try and skips the wait, so three write errors
                            // end the request at once.
                            continue;
                        }
                    }

                    Log.d(TAG, "send command =  OK" + this);

                    int expiration = getExpiration(request.command);
                    synchronized (mRecvThread) {
                        try {
                            Log.d(TAG, "send command = wait before" + expiration);
                            // Ends on a notify from onReceived or cease, or after expiration ms; a
                            // reply that arrives before the wait begins is still seen through
                            // mCmdReceived when the wait ends.
                            mRecvThread.wait(expiration);
                            Log.d(TAG, "send command = wait OK");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    Log.d(TAG, "send command wait expiration end for " + request.command);
                    if (mActive == false) {
                        Log.i(TAG, "send thread -");
                        return;
                    }

                    if (isIgnore(request.command, mCmdReceived)) {
                        send = false;
                        continue;
                    }

                    if (isValid(request.command, mCmdReceived)) {
                        break;
                    }

                    Log.d(TAG, "send command = mProtocal isValid");
                    // an invalid reply means the command is written again
                    send = true;
                }

                // The counter also equals 3 when the third try was accepted, so isValid is checked
                // again before reporting a timeout.
                if (resendCmdTimes >= MAX_TRY_TIME) {
                    if (!isValid(request.command, mCmdReceived)) {
                        Log.v(TAG, "send over time command");
                        onError(ERROR_TRY_TIME_OUT);
                    }
                }
            }

            Log.i(TAG, "send thread -");
        }
    }

    private class RecvThread extends Thread {
        public void run() {
            byte[] buffer = new byte[MAX_PACKET_LEN];

            while (mActive) {
                int recvLen = 0;
                try {
                    while (true) {
                        if (recvLen != 0) {
                            break;
                        }

                        // Polls until bytes are waiting, so the read below does not block while
                        // mActive can still drop.
                        recvLen = mInputStream.available();
                        Thread.sleep(WAITING_SLICE);
                        if (mActive == false) {
                            return;
                        }
                    }

                    recvLen = mInputStream.read(buffer);
                    byte[] target = new byte[recvLen];
                    // Copies only the bytes read, so unpack gets an array of exact length.
                    System.arraycopy(buffer, 0, target, 0, recvLen);

                    mReceivedLen += recvLen;
                    
                    Reply[] replies = unpack(mLastCmd, target);
                    if (replies != null) {
                        for (Reply reply : replies) {
                            onRecv(reply);
                        }
                    }
                } catch (IOException e) {
                    // The link is closed or broken: every later read fails the same way.
                    e.printStackTrace();
                    return;
                } catch (Exception e) {
                    // Other exceptions, including ones thrown by unpack or subclass callbacks, are
                    // printed and the loop goes on to the next read.
                    e.printStackTrace();
                }
            }
        }
    }
}
