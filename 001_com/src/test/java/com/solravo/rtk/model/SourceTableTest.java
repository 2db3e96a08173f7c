/*
 * Runs SourceTable's mount-point pull against a local NTRIP caster on loopback, and against a port
 * where nothing listens. Each test counts RtkMountPointUpdatedEvent deliveries through the default
 * EventBus and polls the Robolectric main looper until one arrives. It then reads mountPointArray
 * from the SourceTable singleton.
 */
package com.solravo.rtk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solravo.rtk.event.RtkMountPointUpdatedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.Collections;

import stubs.ntrip.NtripCaster;

/**
 * The rover screen's pull of a caster's mount points over the phone's network.
 */
@RunWith(RobolectricTestRunner.class)
public class SourceTableTest {
    /**
     * Counts deliveries to onUpdated; each pull must cause exactly one.
     */
    private int updates;

    @Subscribe
    public void onUpdated(RtkMountPointUpdatedEvent event) {
        updates++;
    }

    @Before
    public void setUp() {
        // Registration has to happen before any pull starts, or an early event would be lost and
        // awaitUpdate would wait until it times out.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs the main looper until the pull has posted its event.
     */
    private void awaitUpdate() throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 s in all; the loop stops as soon as updates is
        // non-zero and on timeout falls through quietly, leaving the count assertions to report
        // the failure.
        for (int i = 0; i < 200 && updates == 0; i++) {
            Thread.sleep(50);
            // Idling the main looper runs the queued delivery that increments updates.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pullListsTheCastersMountPoints() throws Exception {
        // The caster offers a single source-table entry, RTCM32_GRCE; try-with-resources closes it
        // once the update has arrived.
        try (NtripCaster caster = new NtripCaster("user", "secret", "RTCM32_GRCE", new byte[0])) {
            SourceTable.getInstance().pullMountPointByPhoneNetwork("127.0.0.1", caster.getPort(), "user", "secret");
            awaitUpdate();
        }

        assertEquals(1, updates);
        assertEquals(Collections.singletonList("RTCM32_GRCE"), SourceTable.getInstance().mountPointArray);
    }

    @Test
    public void unreachableCasterGivesAnEmptyList() throws Exception {
        // Seeding an old entry first shows that a failed pull clears the list instead of keeping
        // stale mount points.
        SourceTable.getInstance().update(Collections.singletonList("STR;OLD;OLD;RTCM 3.2"));
        shadowOf(Looper.getMainLooper()).idle();
        // Discards the seeding update's own event so that only the pull's event is counted.
        updates = 0;
        int port;
        // Binding port 0 and then closing the socket leaves a free local port that will normally
        // refuse connections.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }

        SourceTable.getInstance().pullMountPointByPhoneNetwork("127.0.0.1", port, "user", "secret");
        awaitUpdate();

        assertEquals(1, updates);
        assertTrue(SourceTable.getInstance().mountPointArray.isEmpty());
    }
}
