/*
 * Pins two parsing rules in CalculateUtils. getCustomFloat cuts, not rounds, to two decimals, so
 * 12.349 gives 12.34 and not 12.35, and values under a cent or an empty string give 0.
 * getCustomInteger gives 0 for anything that is not a whole number, including 3.5 and null.
 */
package com.qualaro.wtcpdriver.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The number rules that the recharge amount and the print-template version checks rest on. */
@RunWith(RobolectricTestRunner.class)
public class CalculateUtilsTest {

    @Test
    public void rechargeAmountIsTruncatedToCentsAndTooSmallAmountsCountAsZero() {
        assertEquals(12.34f, CalculateUtils.getCustomFloat("12.349"), 0f);
        assertEquals(0f, CalculateUtils.getCustomFloat("0.009"), 0f);
        assertEquals(0f, CalculateUtils.getCustomFloat(""), 0f);
    }

    @Test
    public void templateVersionReadsOnlyWholeNumbers() {
        assertEquals(12, CalculateUtils.getCustomInteger("12"));
        assertEquals(0, CalculateUtils.getCustomInteger("3.5"));
        assertEquals(0, CalculateUtils.getCustomInteger(null));
    }
}
