/*
 * This click handler passes CleanResultActivity to AppUtils.rateApp and then finishes the result
 * screen, so the user does not come back to it.
 */
package com.nortatro.rocketclean.activity;

import android.view.View;

import com.nortatro.rocketclean.AppUtils;

final class CleanResultRateListener implements View.OnClickListener {
	final CleanResultActivity activity;

	CleanResultRateListener(CleanResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		AppUtils.rateApp(activity);
		activity.finish();
	}
}
