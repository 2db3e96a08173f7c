/*
 * Builds a base profile and a rover profile, stores them through the GnssConfigManager singleton,
 * then builds a fresh GnssConfigManager to check that each field comes back from storage. It then
 * applies the reloaded base profile to the Gnss singleton with GnssUtil.config2Gnss and checks
 * which settings reach it. saveBase and saveRover must run before the new manager is constructed,
 * because the reload sees only what they wrote.
 */
package com.solravo.rtk.config;

import static org.junit.Assert.assertEquals;

import com.solravo.rtk.enums.DataLinkModeEnum;
import com.solravo.rtk.enums.NetworkModeEnum;
import com.solravo.rtk.enums.WorkModeEnum;
import com.solravo.rtk.gnss.Gnss;
import com.solravo.rtk.util.GnssUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GnssConfigManagerTest {

    @Test
    public void profilesSurviveSaveAndReload() {
        // The id passed here is the one the reloaded profile must report.
        GnssConfig base = new GnssConfig(false, "base-1");
        base.setName("Roof base");
        base.getDevice().setWorkMode(WorkModeEnum.BASE);
        base.getDevice().setCurDataLink(DataLinkModeEnum.NETWORK);
        base.getNetwork().setMode(NetworkModeEnum.NTRIP);
        base.getNetwork().setMountPoint("ROOF");
        base.getGps().getBase().setLat(31.5);
        base.getRadio().setChannel(3);
        GnssConfig rover = new GnssConfig(false, "rover-1");
        rover.setName("Phone rover");
        rover.getDevice().setCurDataLink(DataLinkModeEnum.PHONE);
        // Overwriting index 7 of the offered frequency list lets the reload show that this list is
        // stored with the profile.
        rover.getRadio().getAvailableFreqList().set(7, 450.125);
        GnssConfigManager.getInstance().getBaseConfigList().add(base);
        GnssConfigManager.getInstance().saveBase();
        GnssConfigManager.getInstance().getRoverConfigList().add(rover);
        GnssConfigManager.getInstance().saveRover();

        // A new manager, not getInstance(), makes the lists come back from what saveBase and
        // saveRover wrote rather than from memory.
        GnssConfigManager reloaded = new GnssConfigManager();

        // Exactly one entry shows that saveBase stored the list once, with no duplicate of base.
        assertEquals(1, reloaded.getBaseConfigList().size());
        GnssConfig base2 = reloaded.getBaseConfigList().get(0);
        assertEquals("base-1", base2.getId());
        assertEquals("Roof base", base2.getName());
        assertEquals(WorkModeEnum.BASE, base2.getDevice().getWorkMode());
        assertEquals(DataLinkModeEnum.NETWORK, base2.getDevice().getCurDataLink());
        assertEquals("ROOF", base2.getNetwork().getMountPoint());
        assertEquals(31.5, base2.getGps().getBase().getLat(), 0);
        assertEquals(3, base2.getRadio().getChannel());
        GnssConfig rover2 = reloaded.getRoverConfigList().get(0);
        assertEquals("Phone rover", rover2.getName());
        assertEquals(450.125, rover2.getRadio().getAvailableFreqList().get(7), 0);

        // Applying a profile copies its settings, not the receiver's lists of what it offers.
        GnssUtil.config2Gnss(base2);
        assertEquals(DataLinkModeEnum.NETWORK, Gnss.getInstance().getDevice().getCurDataLink());
        assertEquals("ROOF", Gnss.getInstance().getNetwork().getMountPoint());
        assertEquals(3, Gnss.getInstance().getRadio().getChannel());
        // Index 4 was left untouched on both profiles; this pins the value Gnss holds there after
        // the profile is applied.
        assertEquals(463.625, Gnss.getInstance().getRadio().getAvailableFreqList().get(4), 0);
    }
}
