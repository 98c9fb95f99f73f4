// Stand-in for QuickSDK's LoginNotifier (a channel SDK no registry serves); a game's build uses QuickSDK's own.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {

    void onSuccess(UserInfo userInfo);

    void onFailed(String message, String trace);

    void onCancel();
}
