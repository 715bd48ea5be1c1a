package com.nortatro.rocketclean.activity;

/**
 * Refreshes the scan UI about every 30 ms on the activity's handler, and reschedules itself until
 * isSizeScanDone is set.
 */
final class ScanUiUpdater implements Runnable {
	final CleanScanActivity activity;

	ScanUiUpdater(CleanScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.listAdapter.notifyDataSetChanged();
		String junkSizeText = CleanScanActivity.formatSize(this.activity.junkBytesFound.get());
		this.activity.junkSizeText.setText(junkSizeText);
		this.activity.progressText.setText("Scanning: " + this.activity.currentPackage);

		if (this.activity.isSizeScanDone) {
			// Once the size scan is done, this tick hands over to onScanFinished and posts no
			// further ticks.
			CleanScanActivity.onScanFinished(this.activity);
		} else {
			this.activity.handler.postDelayed(this, 30L);
		}
	}
}
