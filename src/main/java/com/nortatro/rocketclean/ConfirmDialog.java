/*
 * Shows a two-button confirmation dialog from the custom_dialog layout. Setters only store text
 * and listeners in fields; onCreate copies them into the views, so values set after the dialog is
 * first shown are not displayed. Each button click goes to PositiveClickListener or
 * NegativeClickListener, which call the matching listener, if any, and then dismiss.
 */
package com.nortatro.rocketclean;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public final class ConfirmDialog extends Dialog
{
    private TextView titleView = null;
    private TextView messageView = null;
    private TextView positiveButton = null;
    private TextView negativeButton = null;
    
    private String title = "Hint";
    private String message = "";
    private String positiveText = "OK";
    private String negativeText = "Cancel";
    private View.OnClickListener positiveClickHandler = new PositiveClickListener(this);
    private View.OnClickListener negativeClickHandler = new NegativeClickListener(this);
    
    /**
     * Package-visible so the click listener classes can read them; null means the button only
     * dismisses.
     */
    DialogInterface.OnClickListener positiveListener = null;
    DialogInterface.OnClickListener negativeListener = null;
    
    public ConfirmDialog(Context context)
    {
        super(context);
    }

    public final void setTitleText(String title)
    {
        this.title = title;
    }

    public final void setPositiveButton(String text, DialogInterface.OnClickListener listener)
    {
        positiveText = text;
        positiveListener = listener;
    }

    public final void setMessage(String message)
    {
        this.message = message;
    }

    /**
     * Takes no listener and clears any earlier one, so the negative button only dismisses.
     */
    public final void setNegativeButton(String text)
    {
        negativeText = text;
        negativeListener = null;
    }

    protected final void onCreate(Bundle savedInstanceState)
    {
        // The title feature must be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog);
        titleView = (TextView)findViewById(R.id.title);
        messageView = (TextView)findViewById(R.id.message);
        positiveButton = (TextView)findViewById(R.id.positive_button);
        negativeButton = (TextView)findViewById(R.id.negative_button);
        positiveButton.setOnClickListener(positiveClickHandler);
        negativeButton.setOnClickListener(negativeClickHandler);
        titleView.setText(title);
        messageView.setText(message);
        positiveButton.setText(positiveText);
        negativeButton.setText(negativeText);
    }    
}
