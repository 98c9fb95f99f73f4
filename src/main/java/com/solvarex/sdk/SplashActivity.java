/*
 * Shows the QuickSDK splash screen on a white background. When the splash stops, it starts the
 * TQUnityContext activity and finishes itself, so going back does not return to the splash.
 */
package com.solvarex.sdk;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import com.quicksdk.QuickSdkSplashActivity;
import com.solvarex.play.TQUnityContext;

public class SplashActivity extends QuickSdkSplashActivity {
    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {
        Log.d("Quick","~~~~~QuickSdkSplashActivity onSplashStop~~~~");
        Intent intent = new Intent(SplashActivity.this,TQUnityContext.class);
        startActivity(intent);
        finish();
    }
}
