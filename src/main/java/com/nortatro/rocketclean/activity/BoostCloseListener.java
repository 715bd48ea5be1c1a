/*
 * This click handler has BoostActivity run onCloseClicked first and then finishes the activity.
 */
package com.nortatro.rocketclean.activity;

import android.view.View;

final class BoostCloseListener implements View.OnClickListener {
	final BoostActivity activity;

	BoostCloseListener(BoostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.onCloseClicked();
		this.activity.finish();
	}
}
