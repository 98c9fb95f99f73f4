/*
 * Reads the class name stored under the manifest meta-data key tq_sdk_class, instantiates it by
 * reflection and calls its initApp; getSdk then hands that one instance to TQUnityContext.
 */
package com.solvarex.play;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Creates the channel SDK whose class the manifest's meta-data "tq_sdk_class" names.
 */
public class TQApplication extends Application {

	private TQSDKInterface _sdk;

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			_sdk = (TQSDKInterface) Class.forName(appInfo.metaData.getString("tq_sdk_class")).newInstance();
		} catch (Exception e) {
			// A missing key, an unknown class, a class that is not a TQSDKInterface or one without
			// a public no-argument constructor all stop start-up here.
			throw new RuntimeException("cannot create the SDK named by tq_sdk_class", e);
		}
		_sdk.initApp(this);
	}

	public TQSDKInterface getSdk() {
		return _sdk;
	}
}
