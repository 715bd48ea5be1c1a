/*
 * Posted to the activity's handler by PackageSizeObserver, it adds one app's cache entry to the
 * junk list in descending size order and refreshes the running total and progress text. Each run
 * decrements pendingCount whether or not the item was added, and the run that brings it to zero
 * starts the row animation while isAnimating is set.
 */
package com.nortatro.rocketclean.activity;

final class AddJunkItemTask implements Runnable {
	final PackageSizeObserver observer;
	final CleanAppItem item;

	AddJunkItemTask(PackageSizeObserver observer, CleanAppItem item) {
		this.observer = observer;
		this.item = item;
	}

	@Override
	public final void run() {
		// Entries of 12288 bytes or less are dropped: they are neither listed nor added to
		// junkBytesFound.
		if (this.item.size > 12288L) {
			int targetIndex;
			// The insertion index is the first entry smaller than this item, so equal sizes go
			// after existing ones; e.g. sizes [500, 300, 300] and a new 300 give index 3.
			for (targetIndex = 0; targetIndex < this.observer.activity.junkItems.size() && this.item.size <= this.observer.activity.junkItems.get(targetIndex).size; 
					++targetIndex) {
			}
			this.observer.activity.junkBytesFound.addAndGet(this.item.size);
			CleanScanActivity.loadAppInfo(this.observer.activity, this.item);
			this.observer.activity.junkItems.add(targetIndex, this.item);
			this.observer.activity.listAdapter.notifyDataSetChanged();
			String junkSizeText = CleanScanActivity.formatSize(this.observer.activity.junkBytesFound.get());
			this.observer.activity.junkSizeText.setText(junkSizeText);
			this.observer.activity.progressText.setText("Scanning: " + this.item.packageName);
		}

		if (this.observer.activity.pendingCount.decrementAndGet() == 0)
		{
			if (this.observer.activity.isAnimating) {
				CleanScanActivity.animateItems(this.observer.activity);
			}
		}
	}
}
