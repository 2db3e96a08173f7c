// Stands in for OkSocket's SocketActionAdapter (com.xuhao.didi, not served): the connection events,
// each a no-op until overridden. They arrive on the main thread.
package com.xuhao.didi.socket.client.sdk.client.action;

import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;

/**
 * Unlike OkSocket's own adapter, this one has no write, pulse or IO-thread events.
 */
public abstract class SocketActionAdapter {

    public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
    }

    /** One raw chunk as read from the socket. */
    public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData data) {
    }

    /** An established connection ended; e is never null. */
    public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
    }

    public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
    }
}
