/*
 * This click handler opens DeepCleanActivity and then finishes CleanResultActivity, so pressing
 * back from the deep clean does not return to the result screen.
 */
package com.nortatro.rocketclean.activity;

import android.content.Intent;
import android.view.View;

final class CleanResultDeepCleanListener implements View.OnClickListener {
	final CleanResultActivity activity;

	CleanResultDeepCleanListener(CleanResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivity(new Intent(activity, DeepCleanActivity.class));
		activity.finish();
	}
}
