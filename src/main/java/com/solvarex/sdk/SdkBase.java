/*
 * Base class that channel-specific SDK adapters extend. It provides string constants for role
 * reports and call commands, and two holder classes that parser methods fill from the game's
 * string maps. The parsers return null when required keys are missing. It also has URL and JSON
 * encoding helpers for login tokens, empty lifecycle hooks, and default actions. Every action
 * answers through the TQUnityContext singleton's CallNotify, passing the caller's requestId
 * through unchanged so the reply can be matched to its request.
 */
package com.solvarex.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.solvarex.play.TQApplication;
import com.solvarex.play.TQSDKError;
import com.solvarex.play.TQSDKInterface;
import com.solvarex.play.TQUnityContext;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Default TQSDKInterface behaviour. Each action adds "strErr" to the caller's map and reports
 * TQSDKError.NotImplement. exit and call instead report success with the map untouched.
 * Subclasses override what they support.
 */
public class SdkBase implements TQSDKInterface {

	/**
	 * Names of role report kinds. They are public and not final, so any code can reassign them.
	 */
	public static String ROLE_REPORT_CREATE = "eRoleCreate";
	public static String ROLE_REPORT_LEVEL_UP = "eRoleLevelup";
	public static String ROLE_REPORT_ENTER = "eRoleEnterServer";
	public static String ROLE_REPORT_VIP_CHANGE = "eRoleVIPChange";
	
	/**
	 * Command names for call requests, reassignable like the role report names.
	 */
	public static String CALL_CMD_UNDER_AGE_CHECK = "eUnderAgeCheck";
	public static String CALL_CMD_REAL_NAME_REGIST = "eRealNameRegist";
	
	/**
	 * An inner (non-static) class, so each instance belongs to an SdkBase; ParsePayParms creates
	 * them. Numeric values are kept as the raw strings from the map. Nothing here sets strPaySign.
	 */
	class PayParms {

		public String strPaySign;

		public String strAccount;

		// 玩家要购买的商品ID
		public String nProductID;
		// 交易订单
		public String strOrderID;
		// 游戏透传字段
		public String strUserParm;
		// 道具名称
		public String strProductName;
		// 道具介绍
		public String strProductDesc;
		// 玩家要购买的商品数量
		public String nBuyAmount;
		// 支付回调url
		public String strCallbackUrl;
		// 道具价格
		public String nPrice;

		public String nServerID;
		public String strServerName;
		public String nRoleID;
		public String strRoleName;
		public String nRoleLevel;
		public String nVipLevel;
		public String nMoneyNum;
	}

	/**
	 * Filled by ParseRoleExtraInfo. Every field keeps the raw map string, and optional fields may
	 * be null.
	 */
	class RoleExtraInfo {
		public String strOper;
		public String nServerID;
		public String strServerName;
		public String nRoleID;
		public String strRoleName;
		public String nRoleLevel;

		// 剩余金钱数目
		public String nMoneyNum;
		// 剩余绑定金钱数目
		public String nMoneyTB;
		// 剩余点卷
		public String nMoneyBind;

		// 角色创建时间
		public String nRoleCTime;
		// 角色上次登录时间
		public String nRoleLastEnterTime;
		// 角色在线时长
		public String nRoleOnlineTime;
		// 角色升级本等级时间
		public String nRoleLevelIMTime;

		// 职业ID
		public String nProfID;
		public String strProfession;
		// 性别
		public String strSex;
		// 战力
		public String nPower;
		// vip等级
		public String nVipLevel;
		// 帮派ID
		public String nPartyID;
		public String strPartyName;
	}

	/**
	 * Encodes as UTF-8 form data, so spaces become '+'. Example: "a b&c" gives "a+b%26c". It
	 * returns null only when the UTF-8 encoding is reported as unsupported.
	 */
	public static String EncodeString(String str) {
		try {
			return URLEncoder.encode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Includes "appid" only when both values are given. Values go in as they are, then the whole
	 * text is URL-encoded. Example: appid 12, token ab gives
	 * %7B%22appid%22%3A%2212%22%2C%22token%22%3A%22ab%22%7D. With no token it returns null.
	 */
	public String EncodeJsonLoginParm(String strAppID,
			String strAccessToken) {
		String jsonStr = null;
		if (strAppID != null && strAccessToken != null) {
			jsonStr = String.format("{\"appid\":\"%s\",\"token\":\"%s\"}",
					strAppID, strAccessToken);
		} else {
			if (strAccessToken != null) {
				jsonStr = String.format("{\"token\":\"%s\"}", strAccessToken);
			}

		}

		return jsonStr == null ? null : EncodeString(jsonStr);
	}
	
	/**
	 * Copies 16 keys from the map into a new PayParms. The result is null when a required key is
	 * absent.
	 */
	public PayParms ParsePayParms(HashMap<String, String> map){
		
		PayParms parms = new PayParms();
		
		parms.strAccount = map.get("strAccount");
		parms.nProductID = map.get("nProductID");
		parms.strOrderID = map.get("strOrderID");
		parms.strUserParm = map.get("strUserParm");
		parms.strProductName = map.get("strProductName");
		parms.strProductDesc = map.get("strProductDesc");
		parms.nBuyAmount = map.get("nBuyAmount");
		parms.strCallbackUrl = map.get("strCallbackUrl");
		parms.nPrice = map.get("nPrice");
		
		
		
		parms.nServerID = map.get("nServerID");
		parms.strServerName = map.get("strServerName");
		parms.nRoleID = map.get("nRoleID");
		parms.strRoleName = map.get("strRoleName");
		parms.nRoleLevel = map.get("nRoleLevel");
		parms.nVipLevel = map.get("nVipLevel");
		parms.nMoneyNum = map.get("nMoneyNum");
		
		// All 15 keys except strCallbackUrl are required. An empty string counts as present, since
		// only null is rejected.
		if(parms.strAccount==null ||
				parms.strOrderID==null ||
				parms.strUserParm==null ||
				parms.strProductName==null ||
				parms.strProductDesc==null||
				parms.nBuyAmount==null ||
				parms.nProductID==null ||
				parms.nPrice==null ||
				parms.nServerID==null ||
				parms.strServerName==null ||
				parms.nRoleID==null ||
				parms.strRoleName==null ||
				parms.nRoleLevel==null ||
				parms.nVipLevel==null ||
				parms.nMoneyNum==null
				){
			return null;
		}
		
		return parms;
	}
	
	/**
	 * Copies 20 keys into a new RoleExtraInfo, fills two time defaults, then checks the required
	 * keys.
	 */
	public RoleExtraInfo ParseRoleExtraInfo(HashMap<String, String> map){
		
		RoleExtraInfo info = new RoleExtraInfo();
		
		
		info.strOper = map.get("strOper");
		info.nServerID = map.get("nServerID");
		info.strServerName = map.get("strServerName");
		info.nRoleID = map.get("nRoleID");
		info.strRoleName = map.get("strRoleName");
		info.nRoleLevel = map.get("nRoleLevel");

		info.nMoneyNum = map.get("nMoneyNum");
		info.nMoneyTB = map.get("nMoneyTB");
		info.nMoneyBind = map.get("nMoneyBind");

		info.nRoleCTime = map.get("nRoleCTime");
		info.nRoleLastEnterTime = map.get("nRoleLastEnterTime");
		info.nRoleOnlineTime = map.get("nRoleOnlineTime");
		info.nRoleLevelIMTime = map.get("nRoleLevelIMTime");

		info.nProfID = map.get("nProfID");
		info.strProfession = map.get("strProfession");
		info.strSex = map.get("strSex");
		info.nPower = map.get("nPower");
		info.nVipLevel = map.get("nVipLevel");
		info.nPartyID = map.get("nPartyID");
		info.strPartyName = map.get("strPartyName");
		
		
		// A missing creation time, and below a missing level-up time, become "0".
		// nRoleLastEnterTime and nRoleOnlineTime get no default and may stay null.
		if(info.nRoleCTime==null){
			info.nRoleCTime = "0";
		}
		
		if(info.nRoleLevelIMTime==null){
			info.nRoleLevelIMTime = "0";
		}
		
		// Only these eight keys are required. nMoneyTB, nMoneyBind, nVipLevel, party, sex, power
		// and profession name may be null in the returned object.
		if (info.strOper == null
				|| info.nServerID == null
				|| info.strServerName == null
				|| info.nRoleID == null
				|| info.strRoleName == null
				|| info.nRoleLevel == null
				|| info.nMoneyNum == null
				|| info.nProfID == null
				) {
			return null;
		}
		
		return info;
	} 

	public void writeInfo(String str) {
		Log.i("TQSDK", str);
	}

	public void writeError(String str) {
		Log.e("TQSDK", str);
	}

	/**
	 * Set by initApp. It stays null until that call.
	 */
	private TQApplication _app;

	public TQApplication getApplication() {
		// Falls back to the application held by the Unity context when initApp was not called or
		// was given null.
		return _app != null ? _app : TQUnityContext.getInstance()
				.getTQApplication();
	}

	public TQUnityContext getActivity() {
		return TQUnityContext.getInstance();
	}

	@Override
	public boolean initApp(TQApplication app) {
		_app = app;
		return true;
	}

	/**
	 * The base returns null; subclasses return their own name.
	 */
	@Override
	public String getSdkName() {
		return null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

	}

	@Override
	public boolean hasExitWindow() {
		return false;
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
	public void onConfigurationChanged(Configuration newConfig) {
		
	}

	@Override
	public void onBackPressed() {
		
	}

	/**
	 * Writes strErr into the caller's own map before notifying, so the same map object carries the
	 * error back. The other not-implemented actions do the same.
	 */
	@Override
	public void actRegist(HashMap<String, String> dicInfo, int requestId) {
		dicInfo.put("strErr", "not implement yet");
		TQUnityContext.getInstance().CallNotify(TQSDKError.NotImplement, dicInfo, requestId);
	}
	
	@Override
	public void login(HashMap<String, String> dicInfo, int requestId) {
		dicInfo.put("strErr", "not implement yet");
		TQUnityContext.getInstance().CallNotify(TQSDKError.NotImplement, dicInfo, requestId);
	}

	@Override
	public void logout(HashMap<String, String> dicInfo, int requestId) {
		dicInfo.put("strErr", "not implement yet");
		TQUnityContext.getInstance().CallNotify(TQSDKError.NotImplement, dicInfo, requestId);
	}

    @Override
    public void exit(HashMap<String, String> dicInfo, int requestId){
         // Succeeds at once without showing any dialog, in line with hasExitWindow returning false
         // here.
         TQUnityContext.getInstance().CallNotify(TQSDKError.Succeed, dicInfo, requestId);
    }       
	
	@Override
	public void switchLogin(HashMap<String, String> dicInfo, int requestId) {
		dicInfo.put("strErr", "not implement yet");
		TQUnityContext.getInstance().CallNotify(TQSDKError.NotImplement, dicInfo, requestId);
	}
    /**
     * Builds "0|channelId|week", e.g. channelId "7" and week 3 give "0|7|3", the same three-field
     * pipe form as the "3|0|0" fallback in getChannelOP.
     */
    @Override
    public String getRealOP(String channelId, int week) {
        return "0|"+channelId+"|"+week;
    }
	
	@Override
	public void payProduct(HashMap<String, String> dicInfo, int requestId) {
		dicInfo.put("strErr", "not implement yet");
		TQUnityContext.getInstance().CallNotify(TQSDKError.NotImplement, dicInfo, requestId);
	}

	@Override
	public void reportRoleInfo(HashMap<String, String> dicInfo, int requestId) {

		dicInfo.put("strErr", "not implement yet");
		TQUnityContext.getInstance().CallNotify(TQSDKError.NotImplement, dicInfo, requestId);
	}

	@Override
	public void showAccountCenter(HashMap<String, String> dicInfo, int requestId) {
		dicInfo.put("strErr", "not implement yet");
		TQUnityContext.getInstance().CallNotify(TQSDKError.NotImplement, dicInfo, requestId);
	}

	@Override
	public void submitExtraData(HashMap<String, String> dicInfo, int requestId){
		dicInfo.put("strErr", "not implement yet");
		TQUnityContext.getInstance().CallNotify(TQSDKError.NotImplement, dicInfo, requestId);
	}
	
	@Override
	public void call(HashMap<String, String> dicInfo, int requestId) {
		// Notifies success and the map unchanged.
		TQUnityContext.getInstance().CallNotify(TQSDKError.Succeed, dicInfo, requestId);
	}

}
