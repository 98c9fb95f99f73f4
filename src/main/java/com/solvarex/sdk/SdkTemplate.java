/*
 * A skeleton channel adapter built on SdkBase. It names itself "sdkTemplate" and reports an exit
 * window. Every action forwards to the base, so each still answers NotImplement (exit, inherited,
 * answers success). The lifecycle hooks are empty.
 */
package com.solvarex.sdk;

import android.content.Intent;
import android.os.Bundle;

import com.solvarex.play.TQApplication;
import com.solvarex.play.TQSDKInterface;

import java.util.HashMap;

public class SdkTemplate extends SdkBase implements TQSDKInterface {

	@Override
	public boolean initApp(TQApplication app) {
		// Stores app in SdkBase so getApplication returns it. Dropping the call makes
		// getApplication fall back to the Unity context.
		super.initApp(app);
		
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
	}

	@Override
	public String getSdkName() {
		return "sdkTemplate";
	}
	
	@Override
	public boolean hasExitWindow() {
		// True here although exit is inherited unchanged, so the base exit still reports success
		// without a dialog.
		return true;
	}

	@Override
	public boolean hasSwitchLogin() {
		return false;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void onNewIntent(Intent intent) {
		
	}

	@Override
	public void onStop() {
		
	}

	@Override
	public void onDestroy() {
		
	}

	@Override
	public void onRestart() {
		
	}
	
	@Override
	public void actRegist(HashMap<String, String> dicInfo, int requestId) {
		// The base adds strErr to dicInfo and notifies NotImplement with the same requestId. The
		// actions below behave the same until they are given real bodies.
		super.actRegist(dicInfo, requestId);
	}

	@Override
	public void login(HashMap<String, String> dicInfo, int requestId) {
		super.login(dicInfo, requestId);
	}

	@Override
	public void logout(HashMap<String, String> dicInfo, int requestId) {
		super.logout(dicInfo, requestId);
	}
	
	@Override
	public void switchLogin(HashMap<String, String> dicInfo, int requestId) {
		super.switchLogin(dicInfo, requestId);
	}

	@Override
	public void payProduct(HashMap<String, String> dicInfo, int requestId) {
		super.payProduct(dicInfo, requestId);
	}

	@Override
	public void reportRoleInfo(HashMap<String, String> dicInfo, int requestId) {
		super.reportRoleInfo(dicInfo, requestId);
	}

	@Override
	public void showAccountCenter(HashMap<String, String> dicInfo, int requestId) {
		super.showAccountCenter(dicInfo, requestId);
	}

	@Override
	public void submitExtraData(HashMap<String, String> dicInfo, int requestId){
		super.submitExtraData(dicInfo, requestId);
	}
	

	
}
