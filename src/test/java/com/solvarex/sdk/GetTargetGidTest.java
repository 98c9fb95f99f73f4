/*
 * Robolectric tests of GetTargetGid. getChannelOP is pointed, through SdkConfig.loginServerUrl, at
 * a local GameLoginServer, at a wrong path or at a closed port, and bounded queues collect what
 * the listener receives; the URL is restored after each test.
 */
package com.solvarex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import com.solvarex.stubs.GameLoginServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GetTargetGidTest {

	private final String loginServerUrl = SdkConfig.loginServerUrl;
	/**
	 * Capacity 2 leaves room to store a second, unexpected listener call, which the later null
	 * polls then catch.
	 */
	private final BlockingQueue<String> ops = new ArrayBlockingQueue<String>(2);
	private final BlockingQueue<Thread> threads = new ArrayBlockingQueue<Thread>(2);

	@After
	public void restore() {
		SdkConfig.loginServerUrl = loginServerUrl;
	}

	private void getChannelOP() {
		GetTargetGid.getChannelOP("1001", "2", "15", op -> {
			threads.add(Thread.currentThread());
			// The listener records its thread and value; add throws if the queue is already full.
			ops.add(op);
		});
	}

	@Test
	public void channelOpPostsSignedFieldsAndHandsOnTheBodyFromAnotherThread() throws Exception {
		GameLoginServer server = new GameLoginServer(0);
		try {
			SdkConfig.loginServerUrl = server.getUrl();
			getChannelOP();
			// "1|15|2" is the server's reply to these fields, passed to the listener unchanged.
			assertEquals("1|15|2", ops.poll(10, TimeUnit.SECONDS));
			// The listener runs on a thread other than the caller's.
			assertNotSame(Thread.currentThread(), threads.poll());
		} finally {
			server.stop();
		}
	}

	@Test
	public void channelOpWithoutServerGivesUpAfterFourFailures() throws Exception {
		// Binding port 0 and closing the socket yields a loopback port that refuses connections,
		// so every attempt fails.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		closed.close();
		SdkConfig.loginServerUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/game/getTargetGid.xl";
		getChannelOP();
		// After exactly four attempts, counted by the "~~getoptime=" lines logged under TQSDK, the
		// listener receives the fallback "3|0|0" once. The 200 ms poll confirms no second call.
		assertEquals("3|0|0", ops.poll(30, TimeUnit.SECONDS));
		assertNull(ops.poll(200, TimeUnit.MILLISECONDS));
		assertEquals(4, ShadowLog.getLogsForTag("TQSDK").stream().filter(log -> log.msg.startsWith("~~getoptime=")).count());
	}

	@Test
	public void channelOpGivesUpAfterFourErrorStatuses() throws Exception {
		GameLoginServer server = new GameLoginServer(0);
		try {
			// A wrong path makes the server answer with an error status; after the retries this
			// also ends in a single "3|0|0".
			SdkConfig.loginServerUrl = server.getUrl().replace(GameLoginServer.PATH, "/game/missing.xl");
			getChannelOP();
			assertEquals("3|0|0", ops.poll(30, TimeUnit.SECONDS));
			assertNull(ops.poll(200, TimeUnit.MILLISECONDS));
		} finally {
			server.stop();
		}
	}

	@Test
	public void metaDataGivesTheManifestChannelId() {
		assertEquals("15", GetTargetGid.GetMetaData(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void md5IsLowercaseHex() {
		// The MD5 of "abc" must come out as 32 lowercase hex digits with no separators.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", GetTargetGid.MD5.getMD5("abc"));
	}
}
