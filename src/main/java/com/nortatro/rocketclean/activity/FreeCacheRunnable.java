package com.nortatro.rocketclean.activity;

/**
 * Runs on its own thread after the Clean tap: asks the system once to free the caches, then sets
 * isCacheFreed so the rows' last sweep takes the rest of the list at once.
 */
final class FreeCacheRunnable implements Runnable {
	final CleanScanActivity activity;

	FreeCacheRunnable(CleanScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		CleanScanActivity.freeAllCache(this.activity);
		// Set only after freeAllCache returns, so an exception thrown there leaves it false.
		this.activity.isCacheFreed = true;
	}
}
