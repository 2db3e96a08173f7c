// Stands in for OkSocket's entry point (xuhao.didi, not served): hands out a plain-TCP connection
// manager for an address. Each call makes a new manager.
package xuhao.didi.socket.client.sdk;

import xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import xuhao.didi.socket.client.sdk.client.connection.ConnectionManager;
import xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

public class OkSocket {

    public static IConnectionManager open(ConnectionInfo info) {
        return new ConnectionManager(info);
    }
}
