/*
 * Common contract each ad network wrapper implements: report readiness, display an ad, and request
 * another.
 */
package com.lorvibex.fuse.ads;

public interface Interstitial{
	public boolean IsReady();
	public void Show();
	public void Refresh();
	

}
