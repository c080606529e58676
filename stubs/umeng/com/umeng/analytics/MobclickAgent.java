package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics SDK, which no registry here serves: only the one member the app
 * calls. It records nothing and does nothing visible.
 */
public class MobclickAgent {

    /** Would count the event eventId; here it does nothing. */
    public static void onEvent(Context context, String eventId) {
    }
}
