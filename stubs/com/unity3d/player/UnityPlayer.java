// Stand-in for Unity's UnityPlayer (Unity is a host, not rebuilt here): UnitySendMessage writes one
// log line, tag "Unity", "<gameObject>.<method>: <message>". A game's build uses Unity's own class.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}
