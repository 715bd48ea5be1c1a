/*
 * This click handler finishes CleanResultActivity; its body matches CleanResultBackListener's.
 */
package com.nortatro.rocketclean.activity;

import android.view.View;

final class CleanResultHomeListener implements View.OnClickListener {
	final CleanResultActivity activity;

	CleanResultHomeListener(CleanResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
