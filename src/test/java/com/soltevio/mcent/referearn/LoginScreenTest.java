/*
 * Checks that the launcher activity declared in the manifest is the login screen and that it shows
 * the notes loaded from the service. setUp only starts the shared service and the console capture,
 * since no user is needed.
 */
package com.soltevio.mcent.referearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.soltevio.mcent.referearn.ui.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    @Before
    public void setUp() throws Exception {
        Screens.service();
    }

    @Test
    public void launcherOpensLoginWithTheServiceNotes() throws Exception {
        Activity login = Screens.launch();

        assertTrue(login instanceof LoginActivity);
        assertEquals("\u2022 Log in with your mobile no and password.\n\n\u2022 New here? Register and earn for every app you install.",
                Screens.text(login, R.id.textviewnotes));
    }
}
