/*
 * Checks that CUtil's bounds ignore differences far below its tolerance but still catch overshoots
 * of a ten-thousandth of a degree.
 */
package cn.liuyanbing.surveyor.model.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The projection screen's range checks on angles read back from DMS text.
 */
public class CUtilTest {

    @Test
    public void boundsToleratePrintingNoise() {
        // 3e-14 is far inside the 1e-9 tolerance, so this value does not count as greater than
        // 180.
        double noisy180 = 180 + 3e-14;
        assertFalse(CUtil.isGreater(noisy180, 180));
        assertTrue(CUtil.isGreater(180.0001, 180));
        assertTrue(CUtil.isLessOrEqual(-180 + 3e-14, -180));
        assertFalse(CUtil.isLessOrEqual(-179.9999, -180));
        assertTrue(CUtil.isGreaterOrEqual(90 - 3e-14, 90));
        assertTrue(CUtil.isEqual(1e-13, 0));
        assertFalse(CUtil.isEqual(1e-6, 0));
    }
}
