// Part of the OkSocket replacement (com.xuhao.didi, not served): one plain TCP connection. connect()
// opens the socket on a worker thread, which then reads raw chunks (no length header) until the
// stream ends; sends are written by a second worker. Events reach the receivers on the main thread.
package com.xuhao.didi.socket.client.sdk.client.connection;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.xuhao.didi.core.exceptions.ReadException;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.utils.SLog;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

public final class ConnectionManager implements IConnectionManager {

    private static final String ACTION_CONNECTION_SUCCESS = "action_connection_success";
    private static final String ACTION_CONNECTION_FAILED = "action_connection_failed";
    private static final String ACTION_DISCONNECTION = "action_disconnection";
    private static final String ACTION_READ_RESPONSE = "action_read_response";
    private static final int CONNECT_TIMEOUT_MS = 5000;

    private final ConnectionInfo info;
    private final List<SocketActionAdapter> receivers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Object lock = new Object();
    private volatile OkSocketOptions options = OkSocketOptions.getDefault();
    /** The socket being opened or open; null when there is none. */
    private Socket socket;
    private ExecutorService writer;
    private volatile boolean connected;

    public ConnectionManager(ConnectionInfo info) {
        this.info = info;
    }

    @Override
    public void registerReceiver(SocketActionAdapter adapter) {
        if (!receivers.contains(adapter)) {
            receivers.add(adapter);
        }
    }

    @Override
    public void unRegisterReceiver(SocketActionAdapter adapter) {
        receivers.remove(adapter);
    }

    @Override
    public void connect() {
        Socket opening;
        synchronized (lock) {
            if (socket != null) {
                return;
            }
            opening = new Socket();
            socket = opening;
        }
        Thread thread = new Thread(() -> run(opening), "OkSocket " + info);
        thread.setDaemon(true);
        thread.start();
    }

    /** Opens the socket, then reads until the stream ends or the socket is closed. */
    private void run(Socket opening) {
        InputStream in;
        try {
            opening.connect(new InetSocketAddress(info.getIp(), info.getPort()), CONNECT_TIMEOUT_MS);
            in = opening.getInputStream();
        } catch (IOException | RuntimeException e) {
            closeQuietly(opening);
            if (end(opening, false)) {
                SLog.i("connection to " + info + " failed: " + e);
                dispatch(adapter -> adapter.onSocketConnectionFailed(info, ACTION_CONNECTION_FAILED, e));
            }
            return;
        }
        synchronized (lock) {
            if (socket != opening) {
                return;
            }
            writer = Executors.newSingleThreadExecutor(task -> {
                Thread thread = new Thread(task, "OkSocket writer " + info);
                thread.setDaemon(true);
                return thread;
            });
            connected = true;
        }
        SLog.i("connected to " + info);
        dispatch(adapter -> adapter.onSocketConnectionSuccess(info, ACTION_CONNECTION_SUCCESS));
        Exception reason;
        try {
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                OriginalData data = new OriginalData(Arrays.copyOf(buffer, count));
                dispatch(adapter -> adapter.onSocketReadResponse(info, ACTION_READ_RESPONSE, data));
            }
            reason = new ReadException(new NullPointerException("the peer closed the stream"));
        } catch (IOException e) {
            reason = new ReadException(e);
        }
        closeQuietly(opening);
        // OkSocket by default hands an unexpected loss to its reconnect manager, but nothing here
        // connects again, so a caller must call connect() anew.
        if (end(opening, true)) {
            SLog.i("connection to " + info + " lost: " + reason.getMessage());
            Exception lost = reason;
            dispatch(adapter -> adapter.onSocketDisconnection(info, ACTION_DISCONNECTION, lost));
        }
    }

    /**
     * Clears the state of the given socket if it is still the current one (and, when wasOpen, if
     * it got connected); returns whether it was, so that each socket reports its end only once.
     */
    private boolean end(Socket ending, boolean wasOpen) {
        synchronized (lock) {
            if (socket != ending || connected != wasOpen) {
                return false;
            }
            socket = null;
            connected = false;
            if (writer != null) {
                writer.shutdown();
                writer = null;
            }
            return true;
        }
    }

    /** Closes the connection; an open one reports onSocketDisconnection with a non-null exception. */
    @Override
    public void disconnect() {
        Socket closing;
        boolean wasOpen;
        synchronized (lock) {
            closing = socket;
            wasOpen = connected;
        }
        if (closing == null || !end(closing, wasOpen)) {
            return;
        }
        closeQuietly(closing);
        if (wasOpen) {
            SLog.i("disconnected from " + info);
            Exception manual = new Exception("disconnected by this side");
            dispatch(adapter -> adapter.onSocketDisconnection(info, ACTION_DISCONNECTION, manual));
        }
    }

    @Override
    public boolean isConnect() {
        return connected;
    }

    @Override
    public void send(byte[] bytes) {
        int packageBytes = Math.max(1, options.getWritePackageBytes());
        synchronized (lock) {
            if (writer == null) {
                return;
            }
            Socket open = socket;
            writer.execute(() -> {
                try {
                    OutputStream stream = open.getOutputStream();
                    for (int offset = 0; offset < bytes.length; offset += packageBytes) {
                        stream.write(bytes, offset, Math.min(packageBytes, bytes.length - offset));
                    }
                    stream.flush();
                } catch (IOException e) {
                    // The read loop notices the closed socket and reports the disconnection.
                    SLog.i("write to " + info + " failed: " + e);
                    closeQuietly(open);
                }
            });
        }
    }

    @Override
    public OkSocketOptions getOption() {
        return options;
    }

    @Override
    public void option(OkSocketOptions options) {
        this.options = options;
    }

    private interface Event {
        void deliver(SocketActionAdapter adapter);
    }

    private void dispatch(Event event) {
        mainHandler.post(() -> {
            for (SocketActionAdapter adapter : receivers) {
                event.deliver(adapter);
            }
        });
    }

    private static void closeQuietly(Socket closing) {
        try {
            closing.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
