/*
 * Holds one about-menu entry: its title, the flag bits the adapter reads, a summary that starts as
 * null, and the action run on tap.
 */
package com.nortatro.rocketclean.activity;

final class AboutItem
{
    final AboutActivity activity;
    public Runnable action;
    public int flags;
    public String summary;
    public String title;
    
    public AboutItem(AboutActivity activity, String title, int flags, Runnable action)
    {
        this.activity = activity;
        this.title = title;
        summary = null;
        this.flags = flags;
        this.action = action;
    }
}
