/*
 * Callbacks an ad view uses to report fetch results by id and stream.
 */
package com.lorvibex.fuse.ads;

public interface AdViewMainListener {
	void AdReturned(int id, int stream);
	void AdFailed(int id, int stream);
}
