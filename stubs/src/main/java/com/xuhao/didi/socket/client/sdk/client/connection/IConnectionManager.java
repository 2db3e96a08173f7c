// Stands in for OkSocket's IConnectionManager (com.xuhao.didi, not served).
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

public interface IConnectionManager {

    void registerReceiver(SocketActionAdapter adapter);

    void unRegisterReceiver(SocketActionAdapter adapter);

    /** Returns at once; the result comes as onSocketConnectionSuccess or onSocketConnectionFailed. */
    void connect();

    void disconnect();

    boolean isConnect();

    /** Writes the bytes as they are, in the background. */
    void send(byte[] bytes);

    OkSocketOptions getOption();

    void option(OkSocketOptions options);
}
