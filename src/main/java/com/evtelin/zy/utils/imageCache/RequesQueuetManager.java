package com.evtelin.zy.utils.imageCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.evtelin.zy.MyApplication;

/**
 * The app's one Volley queue, built when the class is first used (after MyApplication has its
 * context) and started by MyApplication.
 */
public class RequesQueuetManager {

    public static RequestQueue mRequestQueue = Volley.newRequestQueue(MyApplication.getContext());
}
