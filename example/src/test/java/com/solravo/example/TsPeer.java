/*
 * Records each GeoCOM request line that TotalStation sends through TsListener. On answer(), it
 * builds a reply from the text that reply() registered under that request's RPC number and feeds
 * it back through TotalStation.offerBuffer. A test calls connect() first, reply() before acting,
 * answer() after acting, and rpcs() or requests to check what was sent. disconnect() removes it
 * from TsListener at the end.
 */
package com.solravo.example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solravo.totalstation.TotalStation;
import com.solravo.totalstation.TsConfig;
import com.solravo.totalstation.TsListener;
import com.solravo.totalstation.enums.TotalStationEnum;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test helper: a GeoCOM total station on the link. It keeps the request lines TotalStation sends
 * and, on answer(), feeds back the reply the test gave for each request's RPC ("RC,values"), cut
 * in two chunks, as a link hands them on.
 */
public final class TsPeer implements TsListener.ISend2TsListener {
    /**
     * Group 1 is the RPC number, group 2 the second number before the colon (echoed in the reply),
     * group 3 the parameters.
     */
    private static final Pattern REQUEST = Pattern.compile("%R1Q,(\\d+),(\\d+):(.*)\r\n");

    public final List<String> requests = new ArrayList<>();
    private final Map<Integer, String> replies = new HashMap<>();
    /**
     * Index of the first request not yet answered; only answer() moves it forward.
     */
    private int answered;

    /** Registers a peer as the link of a Leica GeoCOM instrument. */
    public static TsPeer connect() {
        TsConfig.getInstance().lastTsType = TotalStationEnum.TOTAL_STATION_LEICA_GEOCOM;
        TsPeer peer = new TsPeer();
        TsListener.getInstance().addSend2TsListener(peer);
        return peer;
    }

    public void disconnect() {
        TsListener.getInstance().removeSend2TsListener(this);
    }

    public TsPeer reply(int rpc, String rcAndValues) {
        // One reply per RPC, used for every request of that RPC; a later call with the same number
        // replaces it.
        replies.put(rpc, rcAndValues);
        return this;
    }

    /** RPC numbers of the requests so far, in order. */
    public List<Integer> rpcs() {
        List<Integer> rpcs = new ArrayList<>();
        for (String request : requests) {
            Matcher matcher = REQUEST.matcher(request);
            // Fails the test on any recorded line that is not in GeoCOM request form.
            assertTrue(request, matcher.matches());
            rpcs.add(Integer.parseInt(matcher.group(1)));
        }
        return rpcs;
    }

    /** Answers every request not answered yet, and the ones those answers lead to; runs the main thread. */
    public void answer() {
        // Runs pending main-thread work first, so requests posted by the last action are recorded
        // before the loop starts.
        shadowOf(Looper.getMainLooper()).idle();
        // requests.size() is read again on every pass, so requests sent while a reply is processed
        // are answered in the same call.
        while (answered < requests.size()) {
            Matcher request = REQUEST.matcher(requests.get(answered++));
            assertTrue(request.matches());
            // With no reply registered for the RPC, the string concatenation writes the text null
            // after the colon.
            byte[] reply = ("%R1P,0," + request.group(2) + ":" + replies.get(Integer.parseInt(request.group(1))) + "\r\n")
                    .getBytes(StandardCharsets.US_ASCII);
            // Cut at length / 2: a 15-byte reply goes in as bytes 0 to 6, then 7 to 14.
            TotalStation.getInstance().offerBuffer(Arrays.copyOfRange(reply, 0, reply.length / 2));
            TotalStation.getInstance().offerBuffer(Arrays.copyOfRange(reply, reply.length / 2, reply.length));
            // Lets this reply's callbacks, and any request they send, happen before the next
            // request is taken.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Override
    public void sendString2Ts(String command) {
        requests.add(command);
    }

    @Override
    public void sendBytes2Ts(byte[] command) {
        requests.add(new String(command, StandardCharsets.US_ASCII));
    }
}
