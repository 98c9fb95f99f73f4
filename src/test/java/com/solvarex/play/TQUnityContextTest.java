/*
 * Robolectric tests of the play package. One test wraps the live SDK in a recording proxy and
 * checks that each TQUnityContext callback reaches it once and in order. The other points the
 * manifest meta-data at SdkTemplate and checks which actions that template leaves unimplemented.
 */
package com.solvarex.play;

import static com.solvarex.sdk.UnityHostExample.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;

import com.solvarex.sdk.SdkTemplate;
import com.solvarex.sdk.UnityHostExample;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.BiConsumer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TQUnityContextTest {

	@Test
	public void lifecycleCallbacksReachTheSdkAndBackGoesToItAlone() {
		ActivityController<TQUnityContext> controller = Robolectric.buildActivity(TQUnityContext.class).setup();
		TQUnityContext unity = controller.get();
		final TQSDKInterface sdk = unity.getSdk();
		final List<String> calls = new ArrayList<String>();
		// A java.lang.reflect.Proxy replaces TQApplication's private _sdk through reflection. It
		// records each method name and then delegates to the real SDK, so behaviour stays the
		// same.
		ReflectionHelpers.setField(unity.getTQApplication(), "_sdk", Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] {TQSDKInterface.class}, (proxy, method, args) -> {
					calls.add(method.getName());
					return method.invoke(sdk, args);
				}));

		// setup ran before the proxy was installed, so the recording starts with this onPause.
		// restart produces onRestart followed by onStart, as the expected list shows.
		controller.pause().stop().restart().resume().newIntent(new Intent());
		unity.onConfigurationChanged(new Configuration());
		unity.onActivityResult(1, 2, null);
		unity.onBackPressed();
		// Back went only to the SDK, so the activity must still be running.
		assertFalse(unity.isFinishing());
		controller.pause().stop().destroy();
		assertEquals(Arrays.asList("onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent",
				"onConfigurationChanged", "onActivityResult", "onBackPressed", "onPause", "onStop", "onDestroy"), calls);
	}

	@Test
	public void manifestNamingSdkTemplateRunsTheTemplate() throws Exception {
		TQApplication app = (TQApplication) RuntimeEnvironment.getApplication();
		// Rewrites the meta-data in Robolectric's package manager and reruns onCreate by hand, so
		// TQApplication builds SdkTemplate instead of the SDK the manifest named.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("tq_sdk_class", SdkTemplate.class.getName());
		app.onCreate();
		// launch starts a new TQUnityContext, whose getSdk reads the _sdk that was just replaced.
		TQSDKInterface sdk = UnityHostExample.launch().getSdk();
		assertTrue(sdk instanceof SdkTemplate);
		assertEquals("sdkTemplate", sdk.getSdkName());
		assertTrue(sdk.hasExitWindow());

		int requestId = 0;
		// Each action gets an empty map and the next requestId, 1 to 8, and must answer
		// NotImplement with "not implement yet". exit, by contrast, echoes its map with Succeed.
		for (BiConsumer<HashMap<String, String>, Integer> action : Arrays.<BiConsumer<HashMap<String, String>, Integer>>asList(
				sdk::actRegist, sdk::login, sdk::logout, sdk::switchLogin, sdk::payProduct, sdk::reportRoleInfo,
				sdk::showAccountCenter, sdk::submitExtraData)) {
			action.accept(new HashMap<String, String>(), ++requestId);
			assertEquals("not implement yet", reply(TQSDKError.NotImplement, requestId).getString("strErr"));
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("k", "v");
		sdk.exit(map, 9);
		assertEquals(new JSONObject(map).toString(), reply(TQSDKError.Succeed, 9).toString());
	}
}
