package com.evtelin.zy.base;

import android.app.Activity;
import android.os.Bundle;

import com.evtelin.zy.R;
import com.evtelin.zy.utils.preference.PreferencesUtils;

/**
 * Base of the app's screens: applies the day or night theme that SetupActivity stores under
 * "dayornight" (true = night) before the window is made. Subclasses set their own content view.
 */
public class TActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(PreferencesUtils.getBoolean(this, "dayornight") ? R.style.NightTheme : R.style.DayTheme);
        super.onCreate(savedInstanceState);
    }
}
