package com.evtelin.zy.base;

import android.app.Activity;

/**
 * Base of the login flow's screens (login, register, profile completion): a plain Activity with
 * the application theme. Subclasses set their own content view.
 */
public class TLActivity extends Activity {
}
