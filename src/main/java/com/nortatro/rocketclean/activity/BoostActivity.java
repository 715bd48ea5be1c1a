/*
 * Shows device RAM as total, available and a used percentage in a circular progress view. A
 * Runnable posted on the main Handler refreshes these values, and boost work starts from a
 * Runnable when the button or the circle is tapped. Banner and interstitial ads are loaded in
 * onCreate, and the interstitial is shown on back or close if it has loaded. The volatile flags
 * isBoosting and isFinished are shared with the helper Runnables and listeners the activity builds
 * with this; isFinished is set on back, close and destroy.
 */
package com.nortatro.rocketclean.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nortatro.rocketclean.AppConfig;
import com.nortatro.rocketclean.AppUtils;
import com.nortatro.rocketclean.R;
import com.nortatro.rocketclean.RateDialog;
import com.nortatro.rocketclean.cview.CircleProgress;

public class BoostActivity extends Activity {


    private AdView adView;
    InterstitialAd interstitialAd ;

    CircleProgress circleProgress = null;
    Handler handler = new Handler();
    long totalMemory = 0;
    /**
     * These are volatile so that a write made on one thread is seen on another without locking.
     */
    volatile boolean isBoosting = false;
    volatile boolean isFinished = false;
    private ActivityManager activityManager = null;
    private TextView totalMemText = null;
    TextView availableMemText = null;
    static int AUTO_UPDATE_DELAY = 1000;
    TextView freeMemText = null;
    String freedMemSize = "0M";

    RateDialog rateDialog = null;

    // 获取可用内存大小
    final long getAvailableMemory( ) {
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo( );
        activityManager.getMemoryInfo( outInfo );

        return outInfo.availMem;
    }

    // 加载广告
    final void loadInterstitialAd( ) {

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    // 在 UI 线程上更新界面
    static void runUiUpdate( BoostActivity activity ) {
        activity.runOnUiThread( new BoostFreeTextRunnable( activity ) );
    }

    // 计数每 30 次中的第 3 次且尚未评分时弹出评分对话框
    static void showRateDialogIfNeeded( BoostActivity activity ) {
        // A stored count of 3, 33 or 63 leaves remainder 3 and shows the dialog; 4 or 30 does not.
        // rateDialog is created in onCreate, so this must run after it.
        int boostCount = AppUtils.getPrefInt( activity, AppConfig.rateCountKey );
        if( !RateDialog.isRated() && boostCount % 30 == 3 ){
            activity.rateDialog.showDialog();
        }
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_boost );
        adView =  findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.native_ad_full));
        interstitialAd.setAdListener(new BoostAdListener(this));
        loadInterstitialAd();

        TextView titleView = findViewById( R.id.text_title );
        titleView.setText( "AI Security" );
        LinearLayout closeView = findViewById( R.id.button_back );
        closeView.setOnClickListener( new BoostCloseListener (this));
        isFinished = false;
        rateDialog = new RateDialog( this );


        activityManager = ( ActivityManager ) getSystemService ( ACTIVITY_SERVICE );
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo( );
        activityManager.getMemoryInfo ( outInfo );
        totalMemory = outInfo.totalMem ;
        circleProgress =  findViewById( R.id.progress_view );
        totalMemText =  findViewById( R.id.text_total_mem );
        availableMemText =  findViewById( R.id.text_avali_mem );
        Button boostButton =  findViewById( R.id.button_boost );
        freeMemText =  findViewById( R.id.text_free_mem );
        totalMemText.setText( String.format( "Total:  %dM", totalMemory / 1024 / 1024 ) );
        availableMemText.setText( String.format( "Available:  %dM", getAvailableMemory( ) / 1024 / 1024 ) );
        boostButton.setOnClickListener( clickListener );
        circleProgress.setOnClickListener( clickListener );
        // Gives the used percentage in integer arithmetic: a total of 4096 MB with 1024 MB
        // available gives 100 × 3072 / 4096 = 75. This second getAvailableMemory call may differ
        // slightly from the value shown in the text above.
        circleProgress.setProgress( (int) (100 * ( totalMemory - getAvailableMemory( ) ) / totalMemory ) );
        // Starts the periodic refresh on the main thread only after every view it may touch has
        // been looked up.
        handler.post( updateMemRunnable );
    }

    // 更新内存信息 Runnable
    Runnable updateMemRunnable = new BoostUpdateRunnable(this);




    // 按钮点击响应
    private View.OnClickListener clickListener = new BoostToggleClickListener(this);

    Runnable boostRunnable = new BoostWorkerRunnable(this);



    @Override
    public void onDestroy( ) {
        isFinished = true;
        super.onDestroy( );
    }

    // Close button: as the back key, stops the refresh and shows the interstitial if it loaded
    final void onCloseClicked( ) {
        isFinished = true;
        if( interstitialAd.isLoaded() ){
            interstitialAd.show();
        }
    }

    @Override
    public void onBackPressed( ) {
        // The flag is set before super.onBackPressed finishes the activity, and the interstitial
        // is shown over it if it has already loaded.
        isFinished = true;
        if( interstitialAd.isLoaded() ){
            interstitialAd.show();
        }
        super.onBackPressed( );
    }
}
