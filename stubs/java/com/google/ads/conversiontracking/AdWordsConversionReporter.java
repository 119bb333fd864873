// Stand-in for the AdWords conversion tracking reporter (ads): reports nothing. Only the member
// this app calls; not the real library.
package com.google.ads.conversiontracking;

import android.content.Context;

public final class AdWordsConversionReporter {
	private AdWordsConversionReporter() {
	}

	public static void reportWithConversionId(Context context, String conversionId, String label,
			String value, boolean isRepeatable) {
	}
}
