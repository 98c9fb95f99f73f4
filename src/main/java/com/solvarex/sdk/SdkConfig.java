package com.solvarex.sdk;

/**
 * Static product code and key, and the game's login server address, reassignable at runtime.
 */
public class SdkConfig {

	public static String productCode = "YOUR_PRODUCT_CODE";
	public static String productKey = "YOUR_PRODUCT_KEY";
	public static String loginServerUrl = "http://sdklogin.game.example/game/getTargetGid.xl";
}
