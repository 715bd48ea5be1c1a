/*
 * Home screen showing a protection summary, with entries to scan, boost, clean and a navigation
 * drawer. refreshState picks the summary from the first-scan flag, the stored suspicious count and
 * a fresh count of non-ignored "black" records; it runs in onCreate and on every resume. onResume
 * also stores the current time as LAST_SCAN_TIME and calls AlarmScheduler.schedule. onCreate sends
 * one UpdateNotifyTask request when the network is available.
 */
package com.nortatro.rocketclean.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nortatro.rocketclean.AlarmScheduler;
import com.nortatro.rocketclean.AppConfig;
import com.nortatro.rocketclean.AppInfo;
import com.nortatro.rocketclean.AppUtils;
import com.nortatro.rocketclean.R;
import com.nortatro.rocketclean.RecordDatabase;
import com.nortatro.rocketclean.RequestData;
import com.nortatro.rocketclean.UpdateNotifyTask;
import com.nortatro.rocketclean.adapter.MenuAdapter;

import java.util.List;

public class MainActivity extends Activity {
	DrawerLayout drawer = null;
	ListView drawerList = null;
	private LinearLayout stateLayout = null;
	private ImageView stateIcon = null;
	private TextView stateTitle = null;
	private TextView stateDescription = null;
	
	private void refreshState(){
		// While the first-scan flag is still at its default true, the screen shows "Never Scanned"
		// whatever counts are stored.
		boolean isFirstScan = AppUtils.getPrefBoolean(this, "SETTING_IS_FIRST_SCAN", true);
		if(isFirstScan){
			stateIcon.setBackgroundResource(R.drawable.icon_alert);
			stateTitle.setText("Suspicious");
			stateDescription.setText("Never Scanned");
			stateLayout.setBackgroundColor(AppConfig.orangeColor);
		}else{
			// This value is written by DangerActivity.refreshUi and already includes its
			// protection-off issue.
			int suspiciousCount = AppUtils.getPrefInt(this, "SUSPICIOUS_COUT");
			
			
			
			int dangerCount = 0;
			
			// Same filter as DangerActivity.reloadDangers, so both screens count the same danger
			// apps.
			RecordDatabase.getInstance().removeDeletedRecords();
			List<AppInfo> apps = RecordDatabase.getInstance().getRecordsBySafeType("black");
			for(AppInfo appInfo : apps){
				if(RecordDatabase.getInstance().isIgnored(appInfo.packageName)==false){
					dangerCount++;
				}
			}			
			
			// Any danger app gives red "In Danger" with the total, otherwise suspicious issues
			// give orange, otherwise blue "Safe". For example, 1 danger and 2 suspicious show "3
			// problems found".
			if(dangerCount!=0){
				int totalIssues = suspiciousCount + dangerCount;
				
				stateIcon.setBackgroundResource(R.drawable.icon_alert);
				stateTitle.setText("In Danger");
				stateDescription.setText(String.format("%d problem%s found", totalIssues, totalIssues ==1 ? "" : "s"));
				stateLayout.setBackgroundColor(AppConfig.redColor);
			}else{
				if(suspiciousCount!=0){
					stateIcon.setBackgroundResource(R.drawable.icon_alert);
					stateTitle.setText("Suspicious");
					stateDescription.setText(String.format("%d problem%s found", suspiciousCount, suspiciousCount ==1 ? "" : "s"));
					stateLayout.setBackgroundColor(AppConfig.orangeColor);
				}else{
					stateIcon.setBackgroundResource(R.drawable.icon_safe);
					stateTitle.setText("Safe");
					stateDescription.setText("In Protection");
					stateLayout.setBackgroundColor(AppConfig.blueColor);
				}
			}
		}
	}
 	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigation);
		
		ImageView scanImage = (ImageView)findViewById(R.id.image_scan);
		
		LinearLayout boostLayout = (LinearLayout)findViewById(R.id.layout_boost);
		LinearLayout cleanLayout = (LinearLayout)findViewById(R.id.layout_clean);
		stateLayout = (LinearLayout)findViewById(R.id.layout_container);
		
		stateIcon = (ImageView)findViewById(R.id.image_state);
		stateTitle = (TextView)findViewById(R.id.text_state);
		stateDescription = (TextView)findViewById(R.id.text_state_description);
		
		LinearLayout menuLayout = (LinearLayout)findViewById(R.id.layout_menu);
		
		
		refreshState();
		
		scanImage.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotation));
		scanImage.setOnClickListener(new MainToScanClickListener(this));
		boostLayout.setOnClickListener(new MainToBoostClickListener(this));
		cleanLayout.setOnClickListener(new MainToCleanScanClickListener(this));
		
		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.left_drawer);		
        

		drawerList.setAdapter(new MenuAdapter(this));
		drawerList.setOnItemClickListener(new MainMenuItemClickListener(this));
		
		menuLayout.setOnClickListener(new MainActionClickListener(this));
		// Without network the request is skipped, not kept for later.
		if(AppUtils.isNetworkAvailable(this)){
			
			RequestData requestData = new RequestData("");
			requestData.params.put("hash", AppConfig.accessToken);
			requestData.params.put("chash", AppConfig.sessionId);
			(new UpdateNotifyTask(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestData);
		}

	}
 	
 	@Override
 	protected void onResume() {
 		super.onResume();
 		
 		refreshState();
 		// commit writes the time synchronously, before AlarmScheduler.schedule is called.
 		SharedPreferences prefs = getSharedPreferences("PREFEREMCE_NAME", Context.MODE_MULTI_PROCESS);
 		SharedPreferences.Editor editor = prefs.edit();
 		editor.putLong("LAST_SCAN_TIME", System.currentTimeMillis());
 		editor.commit();
 		
 		AlarmScheduler.schedule(this);
 	}
}
