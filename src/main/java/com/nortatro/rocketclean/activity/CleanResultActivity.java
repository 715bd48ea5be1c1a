/*
 * Shows the result of a clean: the freed bytes passed in the intent, current available storage,
 * and total storage summed over external and internal volumes, each split into a number and a
 * unit. An animated rate prompt appears unless a preference says it was already handled, and
 * back/No close the screen while Yes rates. When a network is available, usage before and after
 * the clean is reported in a background request. A deep-clean button is offered unless the
 * intent's clean type is 1.
 */
package com.nortatro.rocketclean.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Pair;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nortatro.rocketclean.AppConfig;
import com.nortatro.rocketclean.AppUtils;
import com.nortatro.rocketclean.R;
import com.nortatro.rocketclean.RequestData;
import com.nortatro.rocketclean.UpdateNotifyTask;

import java.io.File;

public class CleanResultActivity extends Activity {

    private AdView adView ;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clean_result);
        adView =  findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

		LinearLayout closeView = (LinearLayout) findViewById(R.id.button_back);
		closeView.setOnClickListener(new CleanResultBackListener(this));
		// A missing extra reads as 0, which the code below shows as All Cleaned.
		long freedSize = getIntent().getLongExtra(
				"INTENT_STORAGE_FREED", 0);


		// UI
		TextView availableText =  findViewById(R.id.available_storage);
		TextView totalText =  findViewById(R.id.total_storage);
		TextView freedText =  findViewById(R.id.freed_storage);
		TextView availableUnitText =  findViewById(R.id.available_storage_unit);
		TextView totalUnitText =  findViewById(R.id.total_storage_unit);
		TextView freedUnitText =  findViewById(R.id.freed_storage_unit);
		TextView recoveredTitle =  findViewById(R.id.text_recovered_title);
		TextView clickNoText =  findViewById(R.id.text_no);
		TextView clickYesText =  findViewById(R.id.text_yes);
		LinearLayout  rateLayout = findViewById( R.id.rate_clean_result );
		if( AppUtils.getPrefBoolean( this , AppConfig.firstRateKey , false ) ){
			rateLayout.setVisibility( View.GONE );
		}else{

			Animation rotateAnimation = AnimationUtils.loadAnimation( this , R.anim.rate_translate);
			rateLayout.startAnimation( rotateAnimation );

		}

			OnClickListener rateListener =new CleanResultRateListener (this);

			OnClickListener homeListener = new CleanResultHomeListener(this);
		 // This replaces the back listener set above: back and No close, Yes rates and closes.
		 closeView.setOnClickListener( homeListener );
		clickNoText.setOnClickListener( homeListener );
		clickYesText.setOnClickListener( rateListener );


		// 可用空间
		long availableSize = AppUtils.getAvailableStorage();
		// 总空间
		long totalSize = 0;

		// 获取SDCard空间
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getBlockCount();

			// getBlockCount is the total block count, so this is the volume's full size: 1,000,000
			// blocks of 4096 bytes give 4,096,000,000 bytes. totalSize stays 0 here when external
			// storage is not mounted.
			totalSize = availableBlocks * blockSize;
		}
		// 获取内部空间
		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getBlockCount();
		// Internal storage is always added, so the total is either internal alone or external plus
		// internal.
		totalSize += availableBlocks * blockSize;


		// 格式化 单位
		Pair<String, String> sizeData = AppUtils.splitSize(availableSize);
		availableText.setText(sizeData.first);
		availableUnitText.setText(sizeData.second);

		sizeData = AppUtils.splitSize(totalSize);
		totalText.setText(sizeData.first);
		totalUnitText.setText(sizeData.second);

		// 格式化 单位
		if (freedSize <= 0) {
			// A zero or negative freed size shows a fixed label. INVISIBLE rather than GONE keeps
			// the title's space in the layout.
			freedText.setText("All Cleaned");
			freedUnitText.setText("");
			recoveredTitle.setVisibility(View.INVISIBLE);
		} else {
			sizeData = AppUtils.splitSize(freedSize);
			freedText.setText(sizeData.first);
			freedUnitText.setText(sizeData.second);
			recoveredTitle.setVisibility(View.VISIBLE);
		}

		if (AppUtils.isNetworkAvailable(this)) {
			RequestData requestData = new RequestData("");
			requestData.params.put("type", "clean");
			// Usage before the clean is current usage plus what was freed: a 64 GB total with 20
			// GB available and 1 GB freed gives 45 GB before and 44 GB after.
			long beforeSize = totalSize - availableSize + freedSize;
			long afterSize = totalSize - availableSize;
			requestData.params.put("before", String.valueOf(beforeSize));
			requestData.params.put("after", String.valueOf(afterSize));
			UpdateNotifyTask task = new UpdateNotifyTask(this);
			// Runs on the shared thread pool, so this request does not queue behind other
			// AsyncTasks on the default serial executor.
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestData);
		}

		// deep clean
		int cleanType = getIntent().getIntExtra( AppConfig.resultCleanKey , 0 );
		LinearLayout dcleanGoButton = (LinearLayout) findViewById(R.id.linear_dclean_go );
		// Only type 1 hides the deep-clean button. 0, the default when the extra is absent, keeps
		// the button and attaches its listener.
		if( cleanType == 1 ){
			dcleanGoButton.setVisibility( View.GONE );
		}else{
			dcleanGoButton.setOnClickListener( new CleanResultDeepCleanListener(this) );
		}
	}


}
