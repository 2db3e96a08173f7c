/*
 * Process-wide registry of links to the receiver, created on the first getInstance call. RTK sends
 * text and bytes through here; each registered link gets the data in a task posted to the main
 * thread, so every link writes on that thread whichever thread sent. Links add themselves while
 * alive and remove themselves on teardown.
 */
package com.solravo.rtk;

import com.solravo.utils.ThreadPoolUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The link services that can carry bytes to the receiver. Each registers in onCreate and removes
 * itself in onDestroy; RTK sends through all registered ones.
 */
public class RtkListener {
    private static RtkListener instance;

    /**
     * Correction bytes are sent from the services' own threads, so the list may be walked while a
     * service registers.
     */
    private final List<ISend2RtkListener> send2RtkListeners = new CopyOnWriteArrayList<>();

    public static synchronized RtkListener getInstance() {
        if (instance == null) {
            instance = new RtkListener();
        }
        return instance;
    }

    public void addSend2RtkListener(ISend2RtkListener listener) {
        // Adding the same listener twice has no effect.
        if (!send2RtkListeners.contains(listener)) {
            send2RtkListeners.add(listener);
        }
    }

    public void removeSend2RtkListener(ISend2RtkListener listener) {
        send2RtkListeners.remove(listener);
    }

    /**
     * Hands the text to every registered link, each on the main thread.
     */
    public void sendString2Rtk(String content) {
        for (ISend2RtkListener listener : send2RtkListeners) {
            // Each send is a separate main-thread task, so this returns before any link has
            // written; the loop walks a snapshot of the list, so a link registered afterwards
            // misses this send.
            ThreadPoolUtil.executeInMain(() -> listener.sendString2Rtk(content));
        }
    }

    /**
     * Hands the bytes to every registered link, each on the main thread.
     */
    public void sendBytes2Rtk(byte[] bytes) {
        for (ISend2RtkListener listener : send2RtkListeners) {
            // The same array object goes to every link and is written later, so the caller must
            // not change it after this call.
            ThreadPoolUtil.executeInMain(() -> listener.sendBytes2Rtk(bytes));
        }
    }

    /**
     * A link that writes what it is given to the receiver.
     */
    public interface ISend2RtkListener {
        void sendString2Rtk(String content);

        void sendBytes2Rtk(byte[] bytes);
    }
}
