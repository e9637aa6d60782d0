// Stands in for the StartApp ad SDK, which is not rebuilt here. An instance's ad is a plain
// placeholder in a dialog over its activity, one at a time: a tap on it is a click, and closing it
// hides it. The app-wide ad shown from the application context has nowhere to show, so it shows
// nothing.
package com.startapp.sdk.adsbase;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

public class StartAppAd extends Ad {

    private final Context context;
    private Dialog dialog;
    private AdDisplayListener listener;

    public StartAppAd(Context context) {
        this.context = context;
    }

    /**
     * Loads nothing here, unlike StartApp, which fetches an ad for a later showAd.
     */
    public void loadAd() {
    }

    public static void showAd(Context context) {
    }

    public void showAd() {
        showAd((AdDisplayListener) null);
    }

    public void showAd(AdDisplayListener adDisplayListener) {
        listener = adDisplayListener;
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        TextView ad = new TextView(context);
        ad.setText("Ad");
        ad.setTextSize(48);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(21, 101, 192));
        ad.setGravity(Gravity.CENTER);
        ad.setMinimumHeight(400);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.adClicked(StartAppAd.this);
                }
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context);
        dialog.setContentView(ad);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.adHidden(StartAppAd.this);
                }
            }
        });
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (listener != null) {
            listener.adDisplayed(StartAppAd.this);
        }
    }
}
