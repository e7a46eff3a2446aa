/*
 * Receives failed, ready and shown events by provider name, and closed events by action only.
 */
package com.evrotia.goscreenlock.theme.screenlockapp2018.advertising;

public interface TMEAdvertisingCallback {
	void oneFailed(String name);
	void oneReady(String name);
	void oneClosed(String action);
	void onShow(String name, String action);
}
