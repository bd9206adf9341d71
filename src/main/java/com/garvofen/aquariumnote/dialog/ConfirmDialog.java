/*
 * Shows a modal OK/cancel prompt built from the dialog_confirm layout, with the title in the
 * app-wide typeface, an optional icon and a message. Only the OK button runs the caller's
 * listener. Cancel is given a null listener, so it just closes the dialog.
 */
package com.garvofen.aquariumnote.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.R;

public class ConfirmDialog {

    public static void show(Activity activity, String s, int icon, String message, DialogInterface.OnClickListener listener) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_confirm, null);
        TextView titleView = (TextView) view.findViewById(R.id.title_dialog);
        titleView.setText(s);
        titleView.setTypeface(AppGlobals.typeface);
        ImageView imageView = (ImageView) view.findViewById(R.id.icon);
        // An icon value of -1 means no icon, and the image view is set to GONE so it takes no
        // space in the layout.
        if (icon != -1) {
            imageView.setImageResource(icon);
        } else {
            imageView.setVisibility(View.GONE);
        }
        TextView messageView = ((TextView)view.findViewById(R.id.message));
        messageView.setText(message);
        AlertDialog.Builder b = new AlertDialog.Builder(activity);
        b.setView(view);
        b.setPositiveButton(R.string.ok, listener);
        b.setNeutralButton(R.string.cancel, null);
        AlertDialog dialog = b.create();
        dialog.show();
    }
}
