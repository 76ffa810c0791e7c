/*
 * Stand-in for the bundle SDK's MIDlet base class (com.mobilehotdog.hotdogbundled is third-party
 * bundling and billing code that no registry serves). It holds only the members the app calls.
 * It is a billing stand-in, so it answers unpaid: the trial limits apply and a purchase request ends
 * closed. Only a test's own call to setPaid marks it paid.
 */
package com.mobilehotdog.hotdogbundled.core;

import com.mobilehotdog.hotdogbundled.exception.a;

import javax.microedition.midlet.MIDlet;

public abstract class BundledMIDlet extends MIDlet {

	/** Purchase state (f()): the purchase is done. */
	public static final int p = 1;

	/** Purchase state (f()): the purchase was closed without paying. */
	public static final int d_2 = 2;

	private static boolean paid = false;

	private static int purchaseState = 0;

	/** Creates and shows the app's main screen, once the bundle has started. */
	public abstract void j();

	/** The bundle's setup; the stand-in has no bundle server to register with. */
	protected void a(String bundleId, Object loader, String jarName, String bundleInfo, int appId,
			byte billingType, int size) {
	}

	/** Starts the bundle with the app's arguments, then lets the app show its main screen. */
	protected void b(byte mode, Object[] args) {
		j();
	}

	/** True while the trial limits apply, that is while the user has not paid. */
	public static boolean b() {
		return !paid;
	}

	/** Asked before a reading (0) and for each reading past the limits (1); true while unpaid. */
	public static boolean a(int use) {
		return !paid;
	}

	/** Asks to buy the full version; the stand-in ends the request at once. */
	public static void a(byte item, Object data) throws a {
		purchaseState = paid ? p : d_2;
	}

	/** The state of the last purchase request: p, d_2, or 0 before any request. */
	public static int f() {
		return purchaseState;
	}

	/** For tests only: marks the stand-in paid or unpaid. No start, setting or property calls it. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
		purchaseState = 0;
	}
}
