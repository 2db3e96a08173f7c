// Stands in for OkSocket's entry point (com.xuhao.didi, not served): hands out a plain-TCP connection
// manager for an address. Each call makes a new manager.
package com.xuhao.didi.socket.client.sdk;

import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.connection.ConnectionManager;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

public class OkSocket {

    public static IConnectionManager open(ConnectionInfo info) {
        return new ConnectionManager(info);
    }
}
