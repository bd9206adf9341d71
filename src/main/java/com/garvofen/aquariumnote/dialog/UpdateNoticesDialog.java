package com.garvofen.aquariumnote.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.garvofen.aquariumnote.AppGlobals;
import com.garvofen.aquariumnote.R;

import java.io.InputStream;
import java.util.Locale;

public class UpdateNoticesDialog extends Dialog {
    public UpdateNoticesDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update_notices);

        TextView titleView = (TextView) findViewById(R.id.title_notices);
        titleView.setTypeface(AppGlobals.typeface);

        TextView notices = (TextView) findViewById(R.id.notices);;
        int noticesId = R.raw.notices;

        // Only a Korean locale gets notices_kr. Every other language uses notices.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("KO")) {
            noticesId = R.raw.notices_kr;
        }

        try (InputStream inputStream = context.getResources().openRawResource(noticesId)) {
            // The text is decoded with the platform default charset. Any failure is only logged,
            // and the view keeps its layout text. The stream is closed either way.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            String contents = new String(buffer);
            notices.setText(contents);
        } catch (Exception e) { e.printStackTrace(); }
    }
}
