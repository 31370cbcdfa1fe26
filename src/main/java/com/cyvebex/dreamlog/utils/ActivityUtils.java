package com.cyvebex.dreamlog.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvebex.dreamlog.R;

/**
 * The ActivityUtils class contains utilities used to transform Activities
 */
public class ActivityUtils {
    /**
     * Translate a number of density independent pixels into the actual number
     * that should be used
     */
    public static int scaleDpToPx(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel for non-negative input. For
        // example, 23 dp at density 1.5 gives 34.5 + 0.5 = 35.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Generate a dialog containing a title and two buttons
     */
    public static Dialog createTwoButtonDialog(Context context, int title, int buttonOneText, View.OnClickListener buttonOneClickListener, int buttonTwoText, View.OnClickListener buttonTwoClickListener) {
        // The dialog is returned without being shown, so the caller must call show().
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(R.layout.two_button_dialog);

        //Add content of the dialog
        TextView titleView = (TextView) dialog.findViewById(R.id.two_button_dialog_title);
        // setText(int) looks up a string resource, so the title and button texts must be resource
        // ids.
        titleView.setText(title);

        Button buttonOne = (Button) dialog.findViewById(R.id.buttonOne);
        buttonOne.setText(buttonOneText);
        buttonOne.setOnClickListener(buttonOneClickListener);

        Button buttonTwo = (Button) dialog.findViewById(R.id.buttonTwo);
        buttonTwo.setText(buttonTwoText);
        buttonTwo.setOnClickListener(buttonTwoClickListener);

        return dialog;
    }
}
