/*
 * Posted by ExternalCacheScanner for a package whose external cache has a non-zero size, it
 * inserts that item into the junk list in descending size order and refreshes the list, the total
 * and the progress text. It has no size floor and does not add to junkBytesFound, which the
 * scanner grows file by file.
 */
package com.nortatro.rocketclean.activity;

final class AddScannedItemTask implements Runnable {
	final ExternalCacheScanner scanner;
	final CleanAppItem item;

	AddScannedItemTask(ExternalCacheScanner scanner, CleanAppItem item) {
		this.scanner = scanner;
		this.item = item;
	}

	@Override
	public final void run() {
		int targetIndex;
		// This is the same search as in AddJunkItemTask: the item lands after every entry of equal
		// or greater size.
		for (targetIndex = 0; targetIndex < this.scanner.activity.junkItems.size() && this.item.size <= this.scanner.activity.junkItems.get(targetIndex).size; 
				++targetIndex) {
		}
		CleanScanActivity.loadAppInfo(this.scanner.activity, this.item);
		this.scanner.activity.junkItems.add(targetIndex, this.item);
		this.scanner.activity.listAdapter.notifyDataSetChanged();
		String junkSizeText = CleanScanActivity.formatSize(this.scanner.activity.junkBytesFound.get());
		this.scanner.activity.junkSizeText.setText(junkSizeText);
		this.scanner.activity.progressText.setText("Scanning: " + this.item.packageName);
		
		// The scanner increments pendingCount before each post, so the task that returns it to
		// zero starts the row animation.
		if (this.scanner.activity.pendingCount.decrementAndGet() == 0)
		{
			if (this.scanner.activity.isAnimating) {
				CleanScanActivity.animateItems(this.scanner.activity);
			}
		}
	}
}
