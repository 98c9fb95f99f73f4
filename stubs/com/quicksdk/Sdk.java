// Stand-in for QuickSDK's Sdk (a channel SDK no registry serves): init checks the product code and key,
// exit is confirmed at once as if the player accepted QuickSDK's exit dialog, and the lifecycle calls
// do nothing. A game's build uses QuickSDK's own.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

public class Sdk {

    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        if (productCode != null && !productCode.isEmpty() && productKey != null && !productKey.isEmpty()) {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        } else {
            QuickSDK.getInstance().getInitNotifier().onFailed("init failed", "empty product code or key");
        }
    }

    public void exit(Activity activity) {
        QuickSDK.getInstance().getExitNotifier().onSuccess();
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
