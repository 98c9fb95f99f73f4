/*
 * Integer codes that CallNotify puts in each reply's "code" field; zero means success, and each
 * other value names one failure.
 */
package com.solvarex.play;

/**
 * Result codes sent to Unity with each reply.
 */
public class TQSDKError {

	public static final int Succeed = 0;
	public static final int NotImplement = 1;
	public static final int InitCallFailed = 2;
	public static final int ErrorParm = 3;
	public static final int LoginFailed = 4;
	public static final int LoginCancled = 5;
	public static final int RechargeFailed = 6;
	public static final int RechargeCancle = 7;
}
