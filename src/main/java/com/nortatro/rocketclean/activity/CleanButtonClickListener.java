package com.nortatro.rocketclean.activity;

import android.os.Build;
import android.view.View;

import com.nortatro.rocketclean.AppUtils;

/**
 * The Clean button: frees the caches and slides the junk rows away. Below API 23, sizes come from
 * the package size scan; from API 23 onward, only the external cache walk provides them.
 */
final class CleanButtonClickListener implements View.OnClickListener {
	final CleanScanActivity activity;

	CleanButtonClickListener(CleanScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// storageBeforeClean records the available storage when the clean starts.
		this.activity.storageBeforeClean = AppUtils.getAvailableStorage();
		CleanScanActivity.prepareClean(this.activity);
		this.activity.scrollView.fullScroll(View.FOCUS_UP);
		this.activity.scrollView.setClickable(false);
		// The clean button is hidden and the scroll view stops taking clicks, so the clean is not
		// started twice from here.
		this.activity.cleanButton.setVisibility(View.GONE);
		CleanScanActivity.startCleanAnimation(this.activity);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			CleanScanActivity.startSizeScan(this.activity);
		}
		// freeAllCache runs off the main thread while the clean animation runs on it.
		new Thread(this.activity.freeCacheRunnable).start();
	}
}
