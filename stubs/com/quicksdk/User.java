// Stand-in for QuickSDK's User (a channel SDK no registry serves): login plays the sign-in dialog with
// the account the player was given beforehand through setAccount, and cancels when none was given.
// A game's build uses QuickSDK's own.
package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

public class User {

    private static final User instance = new User();

    private UserInfo account;
    private GameRoleInfo gameRoleInfo;
    private boolean roleCreated;

    public static User getInstance() {
        return instance;
    }

    public void setAccount(UserInfo account) {
        this.account = account;
    }

    public void login(Activity activity) {
        if (account != null) {
            QuickSDK.getInstance().getLoginNotifier().onSuccess(account);
        } else {
            QuickSDK.getInstance().getLoginNotifier().onCancel();
        }
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreate) {
        this.gameRoleInfo = gameRoleInfo;
        this.roleCreated = isCreate;
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    public boolean isRoleCreated() {
        return roleCreated;
    }
}
