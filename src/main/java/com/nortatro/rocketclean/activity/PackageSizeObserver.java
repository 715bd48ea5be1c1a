/*
 * Receives package size results through the binder stats interface. Unless the scan activity is
 * stopped, it sets the matching junk item's size to the app's cache size and posts an
 * AddJunkItemTask to the activity handler.
 */
package com.nortatro.rocketclean.activity;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

final class PackageSizeObserver extends IPackageStatsObserver.Stub {
	final CleanScanActivity activity;

	PackageSizeObserver(CleanScanActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onGetStatsCompleted(PackageStats stats, boolean success) {
		if (!this.activity.isStopped) {
			// stats.packageName is expected to be a key of junkItemsByPackage; the success flag is
			// not checked.
			CleanAppItem junkInfo = this.activity.junkItemsByPackage.get(stats.packageName);
			junkInfo.size = stats.cacheSize;
			this.activity.handler.post(new AddJunkItemTask(this, junkInfo));
		}
	}
}
