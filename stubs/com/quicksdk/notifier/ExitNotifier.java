// Stand-in for QuickSDK's ExitNotifier (a channel SDK no registry serves); a game's build uses QuickSDK's own.
package com.quicksdk.notifier;

public interface ExitNotifier {

    void onSuccess();

    void onFailed(String message, String trace);
}
