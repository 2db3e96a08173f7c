/*
 * Process-wide registry of Send2LevelListener implementations, created on the first getInstance
 * call. Adding a listener that is already registered does nothing, and removing one that is absent
 * does nothing either.
 */
package com.solravo.level;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registry of the links that send data to the level.
 */
public class LevelListener {
    private static LevelListener instance;

    /**
     * Copy-on-write, so the list can be iterated while links register or unregister from other
     * threads.
     */
    private final List<Send2LevelListener> send2LevelListeners = new CopyOnWriteArrayList<>();

    public static synchronized LevelListener getInstance() {
        if (instance == null) {
            instance = new LevelListener();
        }
        return instance;
    }

    public void addSend2LevelListener(Send2LevelListener send2LevelListener) {
        if (!send2LevelListeners.contains(send2LevelListener)) {
            send2LevelListeners.add(send2LevelListener);
        }
    }

    public void removeSend2LevelListener(Send2LevelListener send2LevelListener) {
        send2LevelListeners.remove(send2LevelListener);
    }

    //发送数据至水准仪（由通讯服务实现）
    public interface Send2LevelListener {
        void sendString2Level(String command);
        void sendBytes2Level(byte[] command);
    }
}
