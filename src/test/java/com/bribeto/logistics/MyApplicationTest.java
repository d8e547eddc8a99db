/*
 * Checks under Robolectric that the application built from the manifest sets MyApplication's
 * static instance to itself and fills both preference fields before a test body runs.
 */
package com.bribeto.logistics;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    @Test
    public void manifestApplicationSetsInstanceAndPrefs() {
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.instance);
        assertNotNull(MyApplication.publicPrefs);
        assertNotNull(MyApplication.userPrefs);
    }
}
