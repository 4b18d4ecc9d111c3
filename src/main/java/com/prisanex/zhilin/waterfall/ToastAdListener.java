package com.prisanex.zhilin.waterfall;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

/**
 * AdListener that shows a short Toast for each ad event it is told of.
 */
public class ToastAdListener extends AdListener {
    /**
     * Only opened and closed show a Toast; other ad events keep AdListener's own behaviour.
     */
    private Context mContext;

    public ToastAdListener(Context context) {
        mContext = context;
    }

    @Override
    public void onAdOpened() {
        // SettingsTest matches this exact text, so changing it breaks those assertions.
        Toast.makeText(mContext, "onAdOpened()", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAdClosed() {
        Toast.makeText(mContext, "onAdClosed()", Toast.LENGTH_SHORT).show();
    }
}
