/*
 * Unity's activity: each Android lifecycle callback is first handled by the superclass and then
 * forwarded to the SDK that TQApplication built. SDK results go back to Unity's TQSDK object
 * through UnitySendMessage. CallNotify answers one request as JSON carrying its requestId, and
 * EvtNotify sends an event string that answers no request. onCreate stores the running activity in
 * a static field, which getInstance gives to SDK code.
 */
package com.solvarex.play;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Unity activity. It hands Android's callbacks to the SDK and the SDK's results to Unity's
 * "TQSDK" object.
 */
public class TQUnityContext extends UnityPlayerActivity {

	/**
	 * Null until the first onCreate. After that it is the most recently created activity, and
	 * onDestroy does not clear it.
	 */
	private static TQUnityContext _instance;

	public static TQUnityContext getInstance() {
		return _instance;
	}

	public TQApplication getTQApplication() {
		return (TQApplication) getApplication();
	}

	public TQSDKInterface getSdk() {
		return getTQApplication().getSdk();
	}

	/**
	 * Answers one Unity request: {"code":…,"requestId":…,"parms":{…}} to TQSDK.OnCallNotify.
	 */
	public void CallNotify(int code, HashMap<String, String> parms, int requestId) {
		JSONObject json = new JSONObject();
		try {
			json.put("code", code);
			json.put("requestId", requestId);
			json.put("parms", new JSONObject(parms));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Unity receives a JSON string such as {"code":0,"requestId":3,"parms":{"k":"v"}}; it
		// matches the reply to its request by requestId.
		UnityPlayer.UnitySendMessage("TQSDK", "OnCallNotify", json.toString());
	}

	public void EvtNotify(String evt) {
		UnityPlayer.UnitySendMessage("TQSDK", "OnEvtNotify", evt);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first: the SDK's onCreate reaches it at once.
		_instance = this;
		getSdk().onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		getSdk().onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		getSdk().onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getSdk().onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		getSdk().onNewIntent(intent);
	}

	@Override
	protected void onStop() {
		super.onStop();
		getSdk().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getSdk().onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		getSdk().onRestart();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		getSdk().onConfigurationChanged(newConfig);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getSdk().onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Goes to the SDK alone: the game decides its exit through hasExitWindow and exit.
	 */
	@Override
	public void onBackPressed() {
		// Because super.onBackPressed is not called, the activity does not finish on back;
		// anything that happens is up to the SDK.
		getSdk().onBackPressed();
	}
}
