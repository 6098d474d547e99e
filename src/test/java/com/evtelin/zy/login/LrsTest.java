/*
 * One test of the register / login / browse choice screen: register and login open on top of it
 * and leave it running, while browse opens the main screen and finishes it.
 */
package com.evtelin.zy.login;

import android.app.Activity;

import com.evtelin.zy.R;
import com.evtelin.zy.login.activity.LRSActivity;
import com.evtelin.zy.login.activity.LoginActivity;
import com.evtelin.zy.login.activity.RegisterActivity;
import com.evtelin.zy.main.activity.MmainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LrsTest extends LoginScreens {

    @Test
    public void choiceScreenOpensRegisterLoginOrTheMainScreen() throws Exception {
        LRSActivity lrs = start();

        Activity register = open(lrs, R.id.register_choose);
        assertTrue(register instanceof RegisterActivity);
        // The register screen's title contains a space between its two characters.
        assertTrue(shows(register, "注 册"));
        assertTrue(open(lrs, R.id.login_choose) instanceof LoginActivity);
        assertFalse(lrs.isFinishing());

        assertTrue(open(lrs, R.id.start_app_see) instanceof MmainActivity);
        assertTrue(lrs.isFinishing());
    }
}
