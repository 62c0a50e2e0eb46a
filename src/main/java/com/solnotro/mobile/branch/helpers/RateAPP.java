package com.solnotro.mobile.branch.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solnotro.mobile.branch.R;

/**
 * Rate and share actions of the menu, the Rate buttons and the main page's invite entry. Both
 * lead to this app's store page.
 */
public class RateAPP {

    private final Context context;

    public RateAPP(Context context) {
        this.context = context;
    }

    /**
     * This method is to open the app's store page
     */
    public void rateApp() {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink())));
    }

    /**
     * This method is to send an invitation with the store link through a chooser
     */
    public void Share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text, storeLink()));
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
    }

    private String storeLink() {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }
}
