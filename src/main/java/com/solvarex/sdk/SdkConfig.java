package com.solvarex.sdk;

/**
 * Static product code and key, reassignable at runtime.
 */
public class SdkConfig {

	public static String productCode = "YOUR_PRODUCT_CODE";
	public static String productKey = "YOUR_PRODUCT_KEY";
}
