/*
 * Drives the launcher activity under Robolectric and checks which intent each control starts. The
 * checks cover the thumbnail grid and its market link, the set-wallpaper button with its
 * live-wallpaper chooser, and the settings button. Intents are read back one at a time from the
 * activity's shadow.
 */
package com.prisanex.zhilin.waterfall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.GridView;

import co.talrolor.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLauncherTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets a freshly created,
     * started and resumed launcher.
     */
    private final AppLauncher launcher = Robolectric.buildActivity(AppLauncher.class).setup().get();

    private Intent started() {
        // Each call removes the intent it returns, so a second call yields the next started
        // activity, or null.
        return shadowOf(launcher).getNextStartedActivity();
    }

    @Test
    public void gridShowsTheAppsAndAClickOpensThatAppsMarketPage() {
        GridView grid = launcher.findViewById(R.id.GridView01);
        assertEquals(24, grid.getAdapter().getCount());
        // Position 19 is the twentieth of the 24 thumbnails.
        grid.performItemClick(null, 19, 0);
        assertEquals("market://details?id=com.prisanex.studio.devtwo.football", started().getDataString());
    }

    @Test
    public void setWallpaperOpensThisWallpapersPreviewOnceTheAdCloses() {
        launcher.findViewById(R.id.main_setwallpaper).performClick();
        Intent intent = started();
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", intent.getAction());
        assertEquals(new ComponentName(launcher, Wallpaper.class),
                intent.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
    }

    @Test
    public void settingsOpensAtOnceWhenNoAdIsLoaded() {
        launcher.findViewById(R.id.main_setwallpaper).performClick();
        // Drops the wallpaper-chooser intent so the next call returns the settings intent.
        started();
        // the shown ad is reloaded only on the main looper's next turn
        launcher.findViewById(R.id.main_setting).performClick();
        assertEquals(Settings.class.getName(), started().getComponent().getClassName());
    }
}
