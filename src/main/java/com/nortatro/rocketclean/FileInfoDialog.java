/*
 * Shows details of one file (icon, name, path, size and time) from the dclean_info_dialog layout,
 * with a single button. The setters store values in fields and onCreate pushes them into the
 * views, so values set after the first show are not displayed. Button clicks go through
 * FileInfoButtonListener, which calls buttonListener and then dismisses the dialog.
 */
package com.nortatro.rocketclean;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public final class FileInfoDialog extends Dialog
{
    private ImageView iconView = null;
    private TextView nameView = null;
    private TextView pathView = null;
    private TextView sizeView = null;
    private TextView timeView = null;
    private TextView buttonView = null;

    private Drawable icon = null;
    private String name = "";
    /**
     * The defaults are label prefixes, but setPath, setSize and setTime replace the whole string,
     * prefix included.
     */
    private String pathText = "Path:  ";
    private String sizeText = "Size:  ";
    private String timeText = "Time:  ";
    private String buttonText = "Cancel";

    /**
     * Package-visible so FileInfoButtonListener can call it; null means the button only dismisses.
     */
    DialogInterface.OnClickListener buttonListener = null;
    private View.OnClickListener buttonClickListener = new FileInfoButtonListener(this);

    public FileInfoDialog(Context context)
    {
        super(context);
    }

    public final void clearButtonListener()
    {
        buttonListener = null;
    }

    public final void setIcon(Drawable dr)
    {
        icon = dr;
    }

    public final void setName(String appName)
    {
        name = appName;
    }

    public final void setPath(String path)
    {
        pathText = path;
    }

    public final void setSize(String size)
    {
        sizeText = size;
    }

    public final void setTime(String time)
    {
        timeText = time;
    }

    protected final void onCreate(Bundle savedInstanceState)
    {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dclean_info_dialog);
        
        iconView = (ImageView)findViewById(R.id.dclean_dialog_icon);
        nameView = (TextView)findViewById(R.id.dclean_dialog_name);
        pathView = (TextView)findViewById(R.id.dclean_dialog_path);
        sizeView = (TextView)findViewById(R.id.dclean_dialog_size);
        timeView = (TextView)findViewById(R.id.dclean_dialog_time);
        buttonView = (TextView)findViewById(R.id.dclean_dialog_button);
        
        // The icon is set as the view background, stretched to its bounds; a null icon leaves no
        // background.
        iconView.setBackground(icon);
        nameView.setText(name);
        pathView.setText(pathText);
        sizeView.setText(sizeText);
        timeView.setText(timeText);
        buttonView.setText(buttonText);
        
        buttonView.setOnClickListener(buttonClickListener);
    }
}
