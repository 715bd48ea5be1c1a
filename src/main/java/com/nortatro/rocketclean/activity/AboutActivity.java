/*
 * Shows the About screen: a title, the app version, a privacy-policy line whose tail is a tappable
 * link, and a three-row list. Each row pairs a label, an index and a Runnable, and taps on the
 * list go to AboutItemClickListener. The menu array, the adapter and the listeners are all built
 * as field initializers before onCreate runs. onCreate then only looks up the views and wires
 * those objects to them.
 */
package com.nortatro.rocketclean.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nortatro.rocketclean.AppConfig;
import com.nortatro.rocketclean.R;

public class  AboutActivity  extends Activity {

    private static int ITEM_NONE = 0;
    static int ITEM_SHARE_INDEX = 1;
    private static int ITEM_RATE_INDEX = 2;

    /**
     * Field initializers run in textual order, so these three Runnables already exist when the
     * initializer block below puts them into menuItems; moving them below that block would store
     * nulls in the rows.
     */
    private Runnable rateAction = new AboutRateRunnable(this);
    private Runnable likeAction = new OpenAboutLinkRunnable(this);

    private Runnable shareAction = new AboutShareRunnable(this);

    AboutItem[ ] menuItems ;

    {menuItems = new AboutItem[]{
            new AboutItem( this,"Rate us at GooglePlay" , ITEM_RATE_INDEX , rateAction ),
            new AboutItem( this,"Like us on Facebook" , ITEM_NONE , likeAction ),
            new AboutItem( this,"Share with" , ITEM_NONE ,  shareAction )
    };};

    private AdapterView.OnItemClickListener itemClickListener = new AboutItemClickListener(this);



    LayoutInflater layoutInflater = null ;

    private ListView listView = null ;


    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_about );
        TextView titleView = (TextView) findViewById( R.id.text_title );

        titleView.setText( "About" ) ;
        LinearLayout closeView = (LinearLayout) findViewById( R.id.button_back ) ;
        closeView.setOnClickListener( new AboutCloseClickListener(this) );
        TextView versionView = (TextView) findViewById( R.id.text_version );
        versionView.setText( "Version " +  AppConfig.versionName);

        SpannableString spanText = new SpannableString(getResources().getString(R.string.privacy_policy));
        // The link runs from character 13 to the end of the privacy_policy string, so that string
        // must be at least 13 characters long or setSpan throws. The LinkMovementMethod set two
        // lines below is what makes the span respond to taps.
        spanText.setSpan(new URLSpan("https://privacy.example/policy"), 13, spanText.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView privacyPolicy = (TextView) findViewById(R.id.t_privacy_policy);
        privacyPolicy.setText(spanText );
        privacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        // The adapter inflates its rows through layoutInflater, so it is set before the list binds.
        layoutInflater = getLayoutInflater();
        listView = (ListView) findViewById( R.id.list_menu );
        listView.setAdapter( menuAdapter );
        listView.setOnItemClickListener( itemClickListener );
    }

    /**
     * Although it is declared after onCreate, this field is initialized with the others when the
     * activity is constructed, so it is non-null by the time setAdapter uses it.
     */
    private BaseAdapter menuAdapter = new AboutAdapter ( this);
}
