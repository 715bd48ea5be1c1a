/*
 * This click handler finishes CleanResultActivity, which returns to the screen beneath it in the
 * back stack.
 */
package com.nortatro.rocketclean.activity;

import android.view.View;

final class CleanResultBackListener implements View.OnClickListener {
	final CleanResultActivity activity;

	CleanResultBackListener(CleanResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
