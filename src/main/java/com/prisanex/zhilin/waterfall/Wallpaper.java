package com.prisanex.zhilin.waterfall;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;

/**
 * Live wallpaper service running MyGdxGame; keeps the values the renderer reads in static fields.
 */
public class Wallpaper extends AndroidLiveWallpaperService {
    /**
     * These static fields are null until onCreateApplication has run.
     */
    public static SharedPreferences pref;
    public static Context context;
    public static String pkName;
    // true when the screen is portrait, so the background is fitted to its height
    public static boolean portrait;
    // home-screen x offset, from 0 (first page) to 1 (last page)
    public static float homeScreenOffset;

    @Override
    public void onCreateApplication() {
        super.onCreateApplication();
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        context = this;
        pkName = getPackageName();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Decided once, when the service is created, so a later rotation does not change it. A
        // square screen counts as landscape.
        portrait = dm.heightPixels > dm.widthPixels;
        // false asks libGDX for GLES 1.x rather than 2.0.
        initialize(new WallpaperListener(), false);
    }

    static class WallpaperListener extends MyGdxGame implements AndroidWallpaperListener {
        @Override
        public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
                int xPixelOffset, int yPixelOffset) {
            // Only the x share is kept; the y offset, the steps and the pixel offsets are dropped.
            homeScreenOffset = xOffset;
        }

        @Override
        public void previewStateChange(boolean isPreview) {
        }
    }
}
