package com.evtelin.zy.surprise.presenter;

import android.app.Activity;

/**
 * The content of each of TabhostActivity's tabs: an empty screen.
 */
public class ThirdActivity extends Activity {
}
