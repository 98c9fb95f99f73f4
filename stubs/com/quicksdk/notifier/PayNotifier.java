// Stand-in for QuickSDK's PayNotifier (a channel SDK no registry serves); a game's build uses QuickSDK's own.
package com.quicksdk.notifier;

public interface PayNotifier {

    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onFailed(String cpOrderID, String message, String trace);

    void onCancel(String cpOrderID);
}
