/*
 * Dialog-style screen about black-listed apps. bindThreats prunes deleted records and loads the
 * black ones. One threat shows its title, virus name and icon, and the uninstall button targets
 * that package; several show a count with a generic icon and a different listener. onCreate closes
 * the screen when there is nothing valid to show, and onNewIntent rebinds.
 */
package com.nortatro.rocketclean.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortatro.rocketclean.AppInfo;
import com.nortatro.rocketclean.R;
import com.nortatro.rocketclean.RecordDatabase;

import java.util.List;

public class VirusDialogActivity extends Activity {

	/**
	 * Set only in the single-threat case and left unchanged otherwise; it is package-private so
	 * classes in this package can read it.
	 */
	String threatPackage = null;

	private TextView titleTextView = null;
	private TextView threatTextView = null;
	private TextView cancelButton = null;
	private TextView uninstallButton = null;
	private ImageView iconImageView = null;

	private View.OnClickListener multiThreatListener = new VirusDialogDangerClickListener(this);

	private View.OnClickListener singleThreatListener = new VirusDialogUninstallClickListener(this);

	/**
	 * Returns false for an empty list or a single record without a package name; for several
	 * records it always returns true, for example showing "3 threats found".
	 */
	private boolean bindThreats() {
		boolean isSuccess = true;
		// Runs before the query, so the count reflects the database after removeDeletedRecords.
		RecordDatabase.getInstance().removeDeletedRecords();
		List<AppInfo> dangList = RecordDatabase.getInstance()
				.getRecordsBySafeType("black");
		if (dangList.size() > 0) {
			if (dangList.size() == 1) {
				AppInfo app = dangList.get(0);
				if (app != null && app.packageName != null && !app.packageName.equals("")) {
					titleTextView.setText(app.title);
					threatTextView.setVisibility(View.VISIBLE);
					threatTextView.setText(app.virusName);
					iconImageView.setBackground(app.icon);
					threatPackage = app.packageName;
					uninstallButton.setOnClickListener(singleThreatListener);
				} else {
					isSuccess = false;
				}
			} else {
				titleTextView.setText(String.valueOf(dangList.size()) + " threats found");
				threatTextView.setVisibility(View.GONE);
				iconImageView.setBackgroundResource(R.drawable.icon_danger);
				uninstallButton.setOnClickListener(multiThreatListener);
			}
		} else {
			isSuccess = false;
		}
		return isSuccess;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; requesting a window feature after content is set throws
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_virus_dialog);
		titleTextView = (TextView) findViewById(R.id.text_label);
		threatTextView = (TextView) findViewById(R.id.text_virus_name);
		cancelButton = (TextView) findViewById(R.id.text_cancel);
		uninstallButton = (TextView) findViewById(R.id.text_uninstall);
		iconImageView = (ImageView) findViewById(R.id.image_icon);

		View.OnClickListener closeListener = new VirusDialogCloseClickListener(this);
		cancelButton.setOnClickListener(closeListener);

		boolean success = bindThreats();
		// Nothing valid to show, so the dialog closes straight away.
		if (!success) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The result is ignored here, so if a new intent finds no threats, the dialog keeps
		// showing its earlier content.
		bindThreats();
	}
}
