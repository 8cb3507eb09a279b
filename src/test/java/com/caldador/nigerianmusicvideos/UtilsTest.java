/*
 * Plain JUnit checks that getTimeFromString pads a seconds-only duration to 00:45 and returns
 * 00:00 for a date-only duration.
 */
package com.caldador.nigerianmusicvideos;

import static org.junit.Assert.assertEquals;

import com.caldador.nigerianmusicvideos.Resource.Utils;

import org.junit.Test;

public class UtilsTest {
    @Test
    public void durationsWithMissingPartsOrNoClockTimeStillRead() {
        assertEquals("00:45", Utils.getTimeFromString("PT45S"));
        assertEquals("00:00", Utils.getTimeFromString("P0D"));
    }
}
