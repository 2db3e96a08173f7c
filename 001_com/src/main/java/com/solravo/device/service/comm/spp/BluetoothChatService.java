/*
 * Keeps at most one outgoing RFCOMM connection and reports everything through the handler given to
 * the constructor. connect starts a ConnectThread that opens the socket off the caller's thread;
 * on success connected() hands the socket to a ConnectedThread that reads until the stream fails.
 * The state and both thread references are guarded by this object's monitor, and every replacement
 * first cancels the old threads. Callbacks from a thread that is no longer the current one are
 * dropped, so a cancelled attempt or an old reader cannot override a newer link.
 */
package com.solravo.device.service.comm.spp;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.Utils;

import device.Rstring;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 蓝牙SPP连接：one RFCOMM link to an instrument, as a client. Reports to BTService's handler:
 * 1 state change (arg1 = new state), 2 bytes read (obj = buffer, arg1 = count), 4 connected
 * (bundle "device_name"), 5 toast (bundle "toast"), 6 connection lost.
 */
@SuppressLint("MissingPermission")
public class BluetoothChatService {
    // States: 0 nothing, 1 ready (instruments never connect to the phone, so nothing listens),
    // 2 connecting, 3 connected
    private static final int STATE_NONE = 0;
    private static final int STATE_LISTEN = 1;
    private static final int STATE_CONNECTING = 2;
    private static final int STATE_CONNECTED = 3;

    private final Handler handler;
    /**
     * Changed only through setState, which also reports the change; getState reads it under the
     * same lock.
     */
    private int state = STATE_NONE;
    private ConnectThread connectThread;
    private ConnectedThread connectedThread;

    public BluetoothChatService(Handler handler) {
        this.handler = handler;
    }

    /**
     * Every caller already holds this lock, so the field write and its message go out in the order
     * the state changes happen.
     */
    private synchronized void setState(int state) {
        this.state = state;
        handler.obtainMessage(1, state, -1).sendToTarget();
    }

    public synchronized int getState() {
        return state;
    }

    /**
     * Drops any link and waits for connect. The uuid is not used here: connect takes the one
     * for each link.
     */
    public synchronized void start(UUID uuid) {
        // Only resets; nothing connects until connect is called.
        cancelThreads();
        setState(STATE_LISTEN);
    }

    /**
     * Connects to the device on a worker thread. isDevice2 is BTService's concern: this link
     * carries whichever instrument it is given.
     */
    public synchronized void connect(BluetoothDevice device, UUID uuid, boolean isDevice2) {
        // Any earlier attempt or live link is closed first, so a second connect replaces the first
        // rather than running beside it.
        cancelThreads();
        connectThread = new ConnectThread(device, uuid);
        connectThread.start();
        // The thread's success path needs this lock, which connect holds until it returns, so
        // state 2 is always reported before state 3.
        setState(STATE_CONNECTING);
    }

    public synchronized void stop() {
        cancelThreads();
        setState(STATE_NONE);
    }

    /**
     * State and thread reference are read together under the lock, but the write runs outside it,
     * so a slow socket write does not block connect, stop or the reader's callbacks. When not
     * connected the bytes are dropped.
     */
    public void write(byte[] bytes) {
        ConnectedThread thread;
        synchronized (this) {
            if (state != STATE_CONNECTED) return;
            thread = connectedThread;
        }
        thread.write(bytes);
    }

    /**
     * Closing a socket makes a blocked connect or read fail in its own thread; that thread's
     * callback then finds it is no longer current and returns without reporting.
     */
    private void cancelThreads() {
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
    }

    /**
     * Clears connectThread without calling its cancel, which would close the socket the new
     * ConnectedThread now owns. Message 4 goes out before the state-3 message.
     */
    private synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
        connectThread = null;
        connectedThread = new ConnectedThread(socket);
        connectedThread.start();
        Message msg = handler.obtainMessage(4);
        Bundle bundle = new Bundle();
        bundle.putString("device_name", device.getName());
        msg.setData(bundle);
        handler.sendMessage(msg);
        setState(STATE_CONNECTED);
    }

    private synchronized void connectionFailed(ConnectThread thread) {
        // A failure from an attempt that was replaced or cancelled is ignored; only the current
        // attempt reports a toast and falls back to state 1.
        if (thread != connectThread) return;
        connectThread = null;
        Message msg = handler.obtainMessage(5);
        Bundle bundle = new Bundle();
        bundle.putString("toast", Utils.getApp().getString(Rstring.device_connect_failed()));
        msg.setData(bundle);
        handler.sendMessage(msg);
        setState(STATE_LISTEN);
    }

    private synchronized void connectionLost(ConnectedThread thread) {
        // Same check as connectionFailed: a reader closed by cancelThreads finds connectedThread
        // changed and reports nothing.
        if (thread != connectedThread) return;
        connectedThread = null;
        handler.obtainMessage(6).sendToTarget();
        setState(STATE_LISTEN);
    }

    private class ConnectThread extends Thread {
        private final BluetoothDevice device;
        private final UUID uuid;
        private BluetoothSocket socket;

        ConnectThread(BluetoothDevice device, UUID uuid) {
            this.device = device;
            this.uuid = uuid;
        }

        @Override
        public void run() {
            try {
                // Done on this worker thread because connect() blocks until the remote side
                // accepts or the attempt fails.
                socket = device.createRfcommSocketToServiceRecord(uuid);
                socket.connect();
            } catch (IOException e) {
                // Closes whatever socket was created before reporting; socket is still null if
                // creation itself threw, and cancel skips the close then.
                cancel();
                connectionFailed(this);
                return;
            }
            synchronized (BluetoothChatService.this) {
                // A stop or a newer connect may have run while connect() blocked; then this
                // attempt is unwanted and its fresh socket is closed.
                if (connectThread != this) {
                    cancel();
                    return;
                }
            }
            connected(socket, device);
        }

        /**
         * Also called from other threads, to abort a blocked connect by closing its socket.
         */
        void cancel() {
            try {
                if (socket != null) socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private class ConnectedThread extends Thread {
        private final BluetoothSocket socket;
        private InputStream in;
        private OutputStream out;

        ConnectedThread(BluetoothSocket socket) {
            this.socket = socket;
            try {
                in = socket.getInputStream();
                out = socket.getOutputStream();
            } catch (IOException ignored) {
            }
        }

        @Override
        public void run() {
            // At most 1024 bytes per read; a longer burst arrives as several messages, each
            // carrying its own count.
            byte[] buffer = new byte[1024];
            while (true) {
                try {
                    int count = in.read(buffer);
                    // read returns -1 when the remote side closes the link; throwing here ends the
                    // loop the same way a broken socket does.
                    if (count < 0) throw new IOException("end of stream");
                    // a fresh buffer per message: the handler reads it later on the main thread
                    handler.obtainMessage(2, count, -1, buffer.clone()).sendToTarget();
                } catch (IOException e) {
                    // Returning ends this reader thread once the loss is reported.
                    connectionLost(this);
                    return;
                }
            }
        }

        void write(byte[] bytes) {
            try {
                out.write(bytes);
                out.flush();
            } catch (IOException e) {
                // A failed write is reported like a failed read; whichever calls connectionLost
                // first is reported, the other finds connectedThread already cleared.
                connectionLost(this);
            }
        }

        void cancel() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
