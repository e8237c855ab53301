/*
 * Stand-in for the Google Mobile Ads AdSize: the ad service is not rebuilt here. It holds only
 * the size that MemoryActivity asks for, in dp.
 */
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int widthDp;
	final int heightDp;

	AdSize(int widthDp, int heightDp) {
		this.widthDp = widthDp;
		this.heightDp = heightDp;
	}
}
