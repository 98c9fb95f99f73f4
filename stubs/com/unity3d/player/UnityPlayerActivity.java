// Stand-in for Unity's UnityPlayerActivity (Unity is a host, not rebuilt here): a plain Activity.
// A game's build uses Unity's own class in its place.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
