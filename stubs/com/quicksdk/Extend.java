// Stand-in for QuickSDK's Extend (a channel SDK no registry serves): callFunction does nothing.
// A game's build uses QuickSDK's own.
package com.quicksdk;

import android.app.Activity;

public class Extend {

    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public void callFunction(Activity activity, int funcType) {
    }
}
