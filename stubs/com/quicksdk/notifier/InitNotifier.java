// Stand-in for QuickSDK's InitNotifier (a channel SDK no registry serves); a game's build uses QuickSDK's own.
package com.quicksdk.notifier;

public interface InitNotifier {

    void onSuccess();

    void onFailed(String message, String trace);
}
