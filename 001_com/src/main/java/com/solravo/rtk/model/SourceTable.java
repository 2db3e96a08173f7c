/*
 * Collects the mount-point names of an NTRIP caster's source table into one shared list that the
 * UI reads. pullMountPointByPhoneNetwork opens a socket on a pool thread, sends an HTTP/1.0 GET
 * with Basic credentials, and gathers lines until the end marker or until the stream ends or
 * fails. It then passes them to update, which can also be called directly with lines from
 * elsewhere. update keeps the second field of each STR line, replaces the list's contents on the
 * main thread and then posts the event. One instance is shared through getInstance.
 */
package com.solravo.rtk.model;

import android.util.Base64;

import com.solravo.rtk.event.RtkMountPointUpdatedEvent;
import com.solravo.utils.ThreadPoolUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Mount points of an NTRIP caster's source table, pulled by the phone or relayed by the receiver.
 * Each pull ends in RtkMountPointUpdatedEvent, with an empty list when it failed.
 */
public class SourceTable {
    /**
     * Used for both the connect timeout and the read timeout, so a caster that stays silent for 10
     * s ends the read with an exception and keeps the lines read so far.
     */
    private static final int TIMEOUT_MS = 10000;
    /**
     * Created lazily by getInstance and never replaced.
     */
    private static SourceTable instance;

    /**
     * Read on the main thread; only changed there.
     */
    public final List<String> mountPointArray = new ArrayList<>();

    public static synchronized SourceTable getInstance() {
        if (instance == null) {
            instance = new SourceTable();
        }
        return instance;
    }

    /**
     * Asks the caster for its source table (NTRIP 1.0 "GET /") over the phone's network, on a
     * pool thread.
     */
    public void pullMountPointByPhoneNetwork(String ip, int port, String user, String password) {
        ThreadPoolUtil.execute(() -> {
            List<String> lines = new ArrayList<>();
            // Try-with-resources closes the socket whether reading ends at the marker, at end of
            // stream or through an exception.
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(ip, port), TIMEOUT_MS);
                socket.setSoTimeout(TIMEOUT_MS);
                // NO_WRAP keeps the encoded credentials on one line, because a line break inside
                // them would end the Authorization header early.
                String auth = Base64.encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
                OutputStream out = socket.getOutputStream();
                out.write(("GET / HTTP/1.0\r\nUser-Agent: NTRIP GNSSInternetRadio/1.4.11\r\nAuthorization: Basic "
                        + auth + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.flush();
                // ISO-8859-1 maps every byte to one char, so no byte of the reply can fail to
                // decode.
                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                String line;
                // The marker line itself is never added. Status and header lines before the table
                // are collected too, but update drops them because their first field is not STR.
                while ((line = reader.readLine()) != null && !line.startsWith("ENDSOURCETABLE")) {
                    lines.add(line);
                }
            } catch (Exception e) {
                // An unreachable caster gives an empty table; a cut-off one keeps what was read.
            }
            // Runs after failures as well, so every pull ends in exactly one event.
            update(lines);
        });
    }

    /**
     * Takes the mount point of every "STR;" line of a source table, then posts
     * RtkMountPointUpdatedEvent, both on the main thread.
     */
    public void update(List<String> sourceTableLines) {
        // A local list, so it can be filled on the calling thread without touching what
        // main-thread readers see.
        List<String> mountPoints = new ArrayList<>();
        for (String line : sourceTableLines) {
            // Example: "STR;MP1;Town;RTCM 3.2" splits into fields[0] = "STR" and fields[1] =
            // "MP1", so "MP1" is added; "CAS;..." or "STR;" are skipped. Duplicate names are kept.
            String[] fields = line.split(";");
            if (fields.length > 1 && "STR".equals(fields[0]) && !fields[1].isEmpty()) {
                mountPoints.add(fields[1]);
            }
        }
        // Clear, addAll and post run together in one main-thread task, so a main-thread reader
        // never sees a half-filled list, and the event always arrives after the new contents.
        ThreadPoolUtil.executeInMain(() -> {
            mountPointArray.clear();
            mountPointArray.addAll(mountPoints);
            EventBus.getDefault().post(new RtkMountPointUpdatedEvent());
        });
    }
}
