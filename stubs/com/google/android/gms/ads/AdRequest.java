/*
 * Stand-in for Google Mobile Ads' AdRequest (the ad service is not rebuilt here): the builder
 * accepts test devices and builds a request that the stand-in AdView ignores.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "emulator";

	public static final class Builder {

		/**
		 * Drops the id, which the library keeps.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
