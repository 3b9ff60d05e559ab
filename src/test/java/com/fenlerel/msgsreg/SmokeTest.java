package com.fenlerel.msgsreg;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void runs() {
        assertEquals("Error", RuntimeEnvironment.getApplication().getString(com.fenlerel.msgsreg.common.R.string.common_error));
    }
}
