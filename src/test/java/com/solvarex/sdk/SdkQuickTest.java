/*
 * Robolectric tests of Sdk_Quick driven through the QuickSDK classes under stubs. Each test
 * launches the app through UnityHostExample.launch and calls an action as Unity would. It then
 * reads Unity's last message with reply, which asserts the code and requestId and returns parms.
 * Pay, login and exit outcomes come from what those QuickSDK classes report synchronously. restore
 * resets SdkConfig.productCode after tests that blank it.
 */
package com.solvarex.sdk;

import static com.solvarex.sdk.UnityHostExample.lastUnityMessage;
import static com.solvarex.sdk.UnityHostExample.order;
import static com.solvarex.sdk.UnityHostExample.reply;
import static com.solvarex.sdk.UnityHostExample.role;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.QuickSdkSplashActivity;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.solvarex.play.TQApplication;
import com.solvarex.play.TQSDKError;
import com.solvarex.play.TQSDKInterface;
import com.solvarex.play.TQUnityContext;

import java.net.URLDecoder;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.function.BiConsumer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkQuickTest {

	private final String productCode = SdkConfig.productCode;
	private TQUnityContext unity;
	private TQSDKInterface sdk;

	@Before
	public void launch() {
		// With no account set, User.login cancels at once; tests that need a sign-in set an
		// account after this.
		User.getInstance().setAccount(null);
		unity = UnityHostExample.launch();
		sdk = unity.getSdk();
	}

	@After
	public void restore() {
		SdkConfig.productCode = productCode;
	}

	@Test
	public void startShowsWhiteSplashThenHandsOffToUnityWithQuickSdkInited() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ViewGroup content = splash.findViewById(android.R.id.content);
		assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
		assertFalse(splash.isFinishing());
		// Advancing the main looper by SPLASH_MILLIS fires the delayed onSplashStop, which
		// finishes the splash and starts TQUnityContext.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(QuickSdkSplashActivity.SPLASH_MILLIS));
		assertTrue(splash.isFinishing());
		assertEquals(TQUnityContext.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

		TQApplication app = (TQApplication) RuntimeEnvironment.getApplication();
		// The activity's SDK is the one the application built; it keeps that application and has
		// init reported as successful.
		assertSame(app.getSdk(), sdk);
		assertTrue(sdk instanceof Sdk_Quick);
		assertSame(app, ((SdkBase) sdk).getApplication());
		assertTrue(((Sdk_Quick) sdk).m_bInitSucceed);
	}

	@Test
	public void everyActionRepliesInitCallFailedWhenInitFails() throws Exception {
		// An empty product code makes Sdk.init report failure during a second launch, which leaves
		// m_bInitSucceed false.
		SdkConfig.productCode = "";
		sdk = UnityHostExample.launch().getSdk();
		assertFalse(((Sdk_Quick) sdk).m_bInitSucceed);
		int requestId = 0;
		for (BiConsumer<HashMap<String, String>, Integer> action : Arrays.<BiConsumer<HashMap<String, String>, Integer>>asList(
				sdk::login, sdk::logout, sdk::switchLogin, sdk::payProduct, sdk::reportRoleInfo,
				sdk::showAccountCenter, sdk::submitExtraData)) {
			// Each action, even one given an order map, must answer InitCallFailed under its own
			// requestId; reply's assertions are the check.
			action.accept(order("6"), ++requestId);
			reply(TQSDKError.InitCallFailed, requestId);
		}
	}

	@Test
	public void loginRepliesUidAndEncodedToken() throws Exception {
		// The account given here is what User.login passes to the login notifier as the successful
		// sign-in.
		User.getInstance().setAccount(new UserInfo("10001", "tok"));
		sdk.login(new HashMap<String, String>(), 3);
		JSONObject parms = reply(TQSDKError.Succeed, 3);
		assertEquals("10001", parms.getString("strLoginUID"));
		// strLoginToken is URL-encoded JSON holding appid (the product code), userid and token.
		JSONObject token = new JSONObject(URLDecoder.decode(parms.getString("strLoginToken"), "utf-8"));
		assertEquals(SdkConfig.productCode, token.getString("appid"));
		assertEquals("10001", token.getString("userid"));
		assertEquals("tok", token.getString("token"));
	}

	@Test
	public void loginCancelledOrFailed() throws Exception {
		// With no account, login 4 cancels at once.
		sdk.login(new HashMap<String, String>(), 4);
		reply(TQSDKError.LoginCancled, 4);
		sdk.login(new HashMap<String, String>(), 5);
		// Login 5 also cancels first. The failure raised afterwards still answers requestId 5, so
		// the SDK keeps the pending login's requestId for later notifier calls, and the error code
		// comes back as strErr.
		QuickSDK.getInstance().getLoginNotifier().onFailed("E42", "denied");
		assertEquals("E42", reply(TQSDKError.LoginFailed, 5).getString("strErr"));
	}

	@Test
	public void logoutAndSwitchAccountReachUnityAsEvents() {
		sdk.logout(new HashMap<String, String>(), 1);
		// Logout reaches Unity as an event rather than a reply to requestId 1; a QuickSDK account
		// switch becomes onSwitchLogin.
		assertEquals("TQSDK.OnEvtNotify: onLogout", lastUnityMessage());
		QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("10002", "tok2"));
		assertEquals("TQSDK.OnEvtNotify: onSwitchLogin", lastUnityMessage());
	}

	@Test
	public void payOrdersTenPerPriceUnitAndRepliesUnpaidPaidOrCancelled() throws Exception {
		sdk.payProduct(order("6"), 7);
		OrderInfo orderInfo = Payment.getInstance().getOrderInfo();
		assertEquals("order-1", orderInfo.getCpOrderID());
		assertEquals("gem60", orderInfo.getGoodsID());
		assertEquals(6, orderInfo.getAmount());
		// Price "6" gives amount 6 and count 60, which is ten items per price unit; the goods id
		// comes from nProductID.
		assertEquals(60, orderInfo.getCount());
		assertEquals("9001", Payment.getInstance().getGameRoleInfo().getGameRoleID());
		assertEquals("1", Payment.getInstance().getGameRoleInfo().getServerID());
		// Payment.pay here reports every order unpaid, so the first reply is RechargeFailed with
		// strErr "unpaid".
		assertEquals("unpaid", reply(TQSDKError.RechargeFailed, 7).getString("strErr"));

		// Later pay notifier calls still answer requestId 7: success with Succeed, cancel with
		// RechargeCancle.
		QuickSDK.getInstance().getPayNotifier().onSuccess("sdk-1", "order-1", "");
		reply(TQSDKError.Succeed, 7);
		QuickSDK.getInstance().getPayNotifier().onCancel("order-1");
		reply(TQSDKError.RechargeCancle, 7);
	}

	@Test
	public void payWithMissingFieldOrNonNumericPriceRepliesErrorParm() throws Exception {
		HashMap<String, String> missing = order("6");
		// A missing nVipLevel, or an nPrice that does not parse as a number, gives ErrorParm
		// instead of an order.
		missing.remove("nVipLevel");
		sdk.payProduct(missing, 8);
		reply(TQSDKError.ErrorParm, 8);
		sdk.payProduct(order("six"), 9);
		reply(TQSDKError.ErrorParm, 9);
	}

	@Test
	public void roleReportSendsCreateAsCreatedEnterAndLevelUpAsNotAndUnknownNot() throws Exception {
		// Create sets User's isCreate flag to true and stores the role built from nRoleID and the
		// other fields.
		sdk.reportRoleInfo(role(SdkBase.ROLE_REPORT_CREATE), 1);
		reply(TQSDKError.Succeed, 1);
		assertTrue(User.getInstance().isRoleCreated());
		assertEquals("9001", User.getInstance().getGameRoleInfo().getGameRoleID());

		sdk.reportRoleInfo(role(SdkBase.ROLE_REPORT_ENTER), 2);
		// Enter and level-up report with isCreate false, each replacing the stored role info.
		assertFalse(User.getInstance().isRoleCreated());
		sdk.reportRoleInfo(role(SdkBase.ROLE_REPORT_CREATE), 3);
		sdk.reportRoleInfo(role(SdkBase.ROLE_REPORT_LEVEL_UP), 4);
		assertFalse(User.getInstance().isRoleCreated());

		GameRoleInfo sent = User.getInstance().getGameRoleInfo();
		// A VIP change still answers Succeed but passes nothing to User, so the stored object
		// stays the same instance.
		sdk.reportRoleInfo(role(SdkBase.ROLE_REPORT_VIP_CHANGE), 5);
		reply(TQSDKError.Succeed, 5);
		assertSame(sent, User.getInstance().getGameRoleInfo());
	}

	@Test
	public void roleReportWithMissingFieldRepliesErrorParm() throws Exception {
		HashMap<String, String> missing = role(SdkBase.ROLE_REPORT_CREATE);
		missing.remove("nProfID");
		// Without nProfID the report answers ErrorParm.
		sdk.reportRoleInfo(missing, 6);
		reply(TQSDKError.ErrorParm, 6);
	}

	@Test
	public void exitGoesThroughQuickSdkAndFinishesTheActivity() {
		assertTrue(sdk.hasExitWindow());
		// Sdk.exit here confirms at once through the exit notifier, and the SDK then finishes the
		// activity.
		sdk.exit(new HashMap<String, String>(), 1);
		assertTrue(unity.isFinishing());
	}

	@Test
	public void defaultsReplyNotImplementOrEchoTheMap() throws Exception {
		sdk.actRegist(new HashMap<String, String>(), 1);
		assertEquals("not implement yet", reply(TQSDKError.NotImplement, 1).getString("strErr"));
		sdk.showAccountCenter(new HashMap<String, String>(), 2);
		assertEquals("not implement yet", reply(TQSDKError.NotImplement, 2).getString("strErr"));

		HashMap<String, String> cmd = new HashMap<String, String>();
		cmd.put("strCmd", SdkBase.CALL_CMD_UNDER_AGE_CHECK);
		// The under-age-check command echoes its map back with Succeed.
		sdk.call(cmd, 3);
		assertEquals(new JSONObject(cmd).toString(), reply(TQSDKError.Succeed, 3).toString());
		// getRealOP gives "0|7|3" for channelId "7" and week 3.
		assertEquals("0|7|3", sdk.getRealOP("7", 3));
	}

	@Test
	public void loginParmIsEncodedJsonWithAppIdOnlyWhenBothGiven() {
		SdkBase base = (SdkBase) sdk;
		// The encoded JSON puts appid before token and leaves appid out when it is null.
		// EncodeString uses form encoding, so & becomes %26 and a space becomes +.
		assertEquals("%7B%22appid%22%3A%2212%22%2C%22token%22%3A%22ab%22%7D", base.EncodeJsonLoginParm("12", "ab"));
		assertEquals("%7B%22token%22%3A%22ab%22%7D", base.EncodeJsonLoginParm(null, "ab"));
		assertEquals("a%26b+c", SdkBase.EncodeString("a&b c"));
	}
}
