/*
 * Checks that persistTwo pads or rounds a numeric string to two decimals and returns non-numeric
 * and null input unchanged.
 */
package cn.com.mitebex.fitness.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The two-decimal figures the body adapters show. */
public class CommonUtilTest {

    @Test
    public void persistTwoKeepsTwoDecimalsAndLeavesNonNumbersAlone() {
        assertEquals("12.50", CommonUtil.persistTwo("12.5"));
        assertEquals("1302.00", CommonUtil.persistTwo("1302"));
        // 6.071 loses its third decimal and becomes 6.07.
        assertEquals("6.07", CommonUtil.persistTwo("6.071"));
        assertEquals("--", CommonUtil.persistTwo("--"));
        assertNull(CommonUtil.persistTwo(null));
    }
}
