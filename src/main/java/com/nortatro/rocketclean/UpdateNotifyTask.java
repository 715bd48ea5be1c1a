package com.nortatro.rocketclean;

import android.content.Context;

/**
 * Sends one report through HttpRequestTask; the context is not used.
 */
public class UpdateNotifyTask extends HttpRequestTask
{
    /**
     * The no-argument HttpRequestTask constructor runs implicitly.
     */
    public UpdateNotifyTask(Context context)
    {
    }
}
