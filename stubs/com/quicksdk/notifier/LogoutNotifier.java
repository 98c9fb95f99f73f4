// Stand-in for QuickSDK's LogoutNotifier (a channel SDK no registry serves); a game's build uses QuickSDK's own.
package com.quicksdk.notifier;

public interface LogoutNotifier {

    void onSuccess();

    void onFailed(String message, String trace);
}
