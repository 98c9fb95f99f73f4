/*
 * A runnable walk-through that also supplies helpers for the other sdk tests. launch starts
 * SplashActivity and lets its delayed hand-off fire. It then builds the TQUnityContext that the
 * splash asked for and returns the static instance. The test calls SDK actions as Unity would.
 * lastUnityMessage and reply read the messages Unity received from the log lines tagged Unity.
 * role and order build the string maps Unity passes, with values chosen so the other tests can
 * check each field.
 */
package com.solvarex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.quicksdk.QuickSdkSplashActivity;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;
import com.solvarex.play.TQSDKInterface;
import com.solvarex.play.TQUnityContext;
import com.solvarex.stubs.GameLoginServer;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start example: plays the Unity host. It launches the app as Android would, then calls the SDK
 * as Unity's scripts do; each "I/Unity:" line is what Unity receives.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

	/** Launches SplashActivity, lets the splash end, then launches the TQUnityContext it started. */
	public static TQUnityContext launch() {
		// setup runs create, start and resume; the splash only schedules its hand-off.
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(QuickSdkSplashActivity.SPLASH_MILLIS));
		// Robolectric records the intent that onSplashStop started instead of launching it, so the
		// next line builds that activity by hand.
		Intent next = shadowOf(splash).getNextStartedActivity();
		Robolectric.buildActivity(TQUnityContext.class, next).setup();
		// The static instance was set in the new activity's onCreate, so this is the activity
		// built above.
		return TQUnityContext.getInstance();
	}

	/** The last message the Unity stand-in got. */
	public static String lastUnityMessage() {
		// Every message Unity receives is logged under the tag Unity, so the newest log item is
		// the newest message; with none logged, get(-1) throws.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
		return logs.get(logs.size() - 1).msg;
	}

	/** The parms of the last reply Unity got, after checking its code and requestId. */
	public static JSONObject reply(int code, int requestId) throws JSONException {
		String msg = lastUnityMessage();
		assertTrue(msg, msg.startsWith("TQSDK.OnCallNotify: "));
		// The message is "TQSDK.OnCallNotify: " followed by CallNotify's JSON, so the prefix is
		// cut off before parsing.
		JSONObject json = new JSONObject(msg.substring("TQSDK.OnCallNotify: ".length()));
		assertEquals(code, json.getInt("code"));
		assertEquals(requestId, json.getInt("requestId"));
		return json.getJSONObject("parms");
	}

	/**
	 * Every value is a string, as Unity sends it, even the numeric fields; strOper selects the
	 * report kind.
	 */
	static HashMap<String, String> role(String oper) {
		HashMap<String, String> map = new HashMap<>();
		map.put("strOper", oper);
		map.put("nServerID", "1");
		map.put("strServerName", "S1");
		map.put("nRoleID", "9001");
		map.put("strRoleName", "Hero");
		map.put("nRoleLevel", "10");
		map.put("nMoneyNum", "500");
		map.put("nProfID", "2");
		return map;
	}

	static HashMap<String, String> order(String price) {
		// Starts from the role fields without strOper, then adds the order fields. The price is a
		// parameter so tests can pass "six".
		HashMap<String, String> map = role(null);
		map.remove("strOper");
		map.put("strAccount", "10001");
		map.put("strOrderID", "order-1");
		map.put("strUserParm", "p");
		map.put("strProductName", "gems");
		map.put("strProductDesc", "60 gems");
		map.put("nBuyAmount", "1");
		map.put("nProductID", "gem60");
		map.put("nPrice", price);
		map.put("nVipLevel", "0");
		return map;
	}

	@Test
	public void run() throws Exception {
		// Echoes Robolectric's log to stdout, so each "I/Unity:" line shows what Unity received.
		ShadowLog.stream = System.out;
		System.out.println("== launch SplashActivity, splash ends, TQUnityContext starts");
		TQUnityContext unity = launch();
		TQSDKInterface sdk = unity.getSdk();
		System.out.println("== SDK created by TQApplication: " + sdk.getSdkName());

		System.out.println("== login (the player signs in as 10001)");
		// Gives User the account beforehand, so login succeeds instead of cancelling.
		User.getInstance().setAccount(new UserInfo("10001", "player-token"));
		sdk.login(new HashMap<String, String>(), 1);
		System.out.println("== reportRoleInfo eRoleCreate, then eRoleEnterServer");
		sdk.reportRoleInfo(role(SdkBase.ROLE_REPORT_CREATE), 2);
		sdk.reportRoleInfo(role(SdkBase.ROLE_REPORT_ENTER), 3);
		System.out.println("== payProduct (billing answers unpaid)");
		sdk.payProduct(order("6"), 4);
		System.out.println("== logout");
		sdk.logout(new HashMap<String, String>(), 5);

		System.out.println("== getChannelOP against the game-server stand-in");
		GameLoginServer server = new GameLoginServer(0);
		SdkConfig.loginServerUrl = server.getUrl();
		final BlockingQueue<String> op = new ArrayBlockingQueue<>(1);
		// The channel id comes from the manifest meta-data; op::add receives the result on another
		// thread, and the 10-second poll waits for it.
		GetTargetGid.getChannelOP("1001", "2", GetTargetGid.GetMetaData(unity), op::add);
		System.out.println("listener got: " + op.poll(10, TimeUnit.SECONDS));
		server.stop();
		System.out.println("GetMetaData: " + GetTargetGid.GetMetaData(unity));

		System.out.println("== exit");
		System.out.println("hasExitWindow: " + sdk.hasExitWindow());
		// Exit is confirmed at once, so the next line prints true.
		sdk.exit(new HashMap<String, String>(), 6);
		System.out.println("activity finished: " + unity.isFinishing());
	}
}
