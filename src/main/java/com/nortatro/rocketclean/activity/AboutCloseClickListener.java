/*
 * Close button handler for the about screen: a click finishes the activity it was built with.
 */
package com.nortatro.rocketclean.activity;

import android.view.View;

final class AboutCloseClickListener
        implements View.OnClickListener
{
    final AboutActivity activity;
    
    AboutCloseClickListener(AboutActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        activity.finish();
    }
}
