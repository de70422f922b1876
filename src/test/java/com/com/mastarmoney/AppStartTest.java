/*
 * Checks that the manifest's application class is Forex and that the launcher intent opens
 * LoginActivity with its email, password and login-button views present.
 */
package com.com.mastarmoney;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherActivityStartsWithTheLoginForm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof Forex);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher component is resolved by class name, so the test follows whichever activity
        // the manifest marks as the launcher.
        Activity first = Screens.open(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);

        assertTrue(first instanceof LoginActivity);
        assertNotNull(first.findViewById(R.id.loginemail));
        assertNotNull(first.findViewById(R.id.loginpassword));
        assertNotNull(first.findViewById(R.id.loginbuttton));
    }
}
