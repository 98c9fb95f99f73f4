package com.solvarex.play;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

/**
 * A channel SDK as the framework drives it. TQApplication creates it and calls initApp, TQUnityContext
 * forwards its lifecycle, and Unity's scripts call the actions, each answered through
 * TQUnityContext.CallNotify with the same requestId.
 */
public interface TQSDKInterface {

	boolean initApp(TQApplication app);

	String getSdkName();

	void onCreate(Bundle savedInstanceState);

	boolean hasExitWindow();

	boolean hasSwitchLogin();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onStart();

	void onPause();

	void onResume();

	void onNewIntent(Intent intent);

	void onStop();

	void onDestroy();

	void onRestart();

	void onConfigurationChanged(Configuration newConfig);

	void onBackPressed();

	String getRealOP(String channelId, int week);

	void actRegist(HashMap<String, String> dicInfo, int requestId);

	void login(HashMap<String, String> dicInfo, int requestId);

	void logout(HashMap<String, String> dicInfo, int requestId);

	void exit(HashMap<String, String> dicInfo, int requestId);

	void switchLogin(HashMap<String, String> dicInfo, int requestId);

	void payProduct(HashMap<String, String> dicInfo, int requestId);

	void reportRoleInfo(HashMap<String, String> dicInfo, int requestId);

	void showAccountCenter(HashMap<String, String> dicInfo, int requestId);

	void submitExtraData(HashMap<String, String> dicInfo, int requestId);

	void call(HashMap<String, String> dicInfo, int requestId);
}
