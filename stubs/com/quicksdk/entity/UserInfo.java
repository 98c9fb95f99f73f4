// Stand-in for QuickSDK's UserInfo (a channel SDK no registry serves): the signed-in account.
// A game's build uses QuickSDK's own.
package com.quicksdk.entity;

public class UserInfo {

    private final String uid;
    private final String token;

    public UserInfo(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUID() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
