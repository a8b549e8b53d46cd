/*
 * Checks that the first launch opens the guide screen and that a second launch in the same test
 * opens the login screen.
 */
package com.seldevex.care;

import com.seldevex.care.common.activity.GuideActivity;
import com.seldevex.care.common.activity.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void firstLaunchShowsTheGuideAndTheNextOneTheLoginScreen() {
        host.launch();
        assertTrue(host.idle(3500) instanceof GuideActivity);
        // finishAll closes the guide without the per-test cleanup, so the second launch starts
        // from the state the first one left.
        host.finishAll();
        host.launch();
        assertTrue(host.idle(3500) instanceof LoginActivity);
    }
}
