/*
 * Runs the wallpaper's settings activity under Robolectric. It checks the preference list, the
 * banner, and that the manifest names this activity as the wallpaper's settings. It also checks
 * the intent each action starts, and how often the interstitial opens on background clicks and on
 * back. Preferences are clicked by key through the list adapter, and toasts from the ad listener
 * show whether an interstitial opened.
 */
package com.prisanex.zhilin.waterfall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperInfo;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.Preference;
import android.service.wallpaper.WallpaperService;
import android.widget.LinearLayout;
import android.widget.ListView;

import co.talrolor.Settings;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).setup();
    private final Settings settings = controller.get();

    /**
     * Clicks every row whose preference key matches. An unknown key clicks nothing, so a later
     * started() call then finds no intent.
     */
    private void click(String key) {
        ListView list = settings.findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
                // A null view is allowed here; the position is also passed as the row id.
                list.performItemClick(null, i, i);
            }
        }
    }

    private Intent started() {
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void showsThePreferencesAndTheBannerAndIsTheWallpapersSettings() throws Exception {
        ListView list = settings.findViewById(android.R.id.list);
        String[] keys = new String[list.getAdapter().getCount()];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = ((Preference) list.getAdapter().getItem(i)).getKey();
        }
        // The order matters: WallpaperTest clicks row 0 expecting the "bg" preference.
        assertArrayEquals(new String[] {"bg", "more_app", "share_app", "rate", "feedback"}, keys);
        assertTrue(((LinearLayout) settings.findViewById(R.id.adViewLayout)).getChildAt(0) instanceof AdView);
        // Reads the first wallpaper service declared in the manifest, with its meta-data, the way
        // Android's wallpaper picker would.
        WallpaperInfo info = new WallpaperInfo(settings, settings.getPackageManager().queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA).get(0));
        assertEquals(Settings.class.getName(), info.getSettingsActivity());
    }

    @Test
    public void actionsStartTheirIntents() {
        click("more_app");
        assertEquals("market://search?q=pub:Prisanex", started().getDataString());
        click("share_app");
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("market://details?id=com.prisanex.zhilin.waterfall", share.getStringExtra(Intent.EXTRA_TEXT));
        click("rate");
        assertEquals("market://details?id=com.prisanex.zhilin.waterfall", started().getDataString());
        click("feedback");
        assertArrayEquals(new String[] {settings.getString(R.string.fb_email)},
                started().getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void everySecondBackgroundClickShowsTheInterstitial() {
        click("bg");
        // The first background click opens no interstitial, so no toast has been shown.
        assertEquals(0, ShadowToast.shownToastCount());
        click("bg");
        // On the second click the opened event's toast is the latest one.
        assertEquals("onAdOpened()", ShadowToast.getTextOfLatestToast());
        click("bg");
        // The third click adds no toast, so the count stays at the one from the second click.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void backShowsTheInterstitialEveryOtherTimeAndLeavingReloadsTheWallpaper() {
        // Cleared first so that the check after pause proves that pausing set it.
        MyGdxGame.openSetting = false;
        settings.onBackPressed();
        assertEquals("onAdOpened()", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
        // Pausing the finishing activity is the point at which the flag is expected to become
        // true.
        controller.pause();
        assertTrue(MyGdxGame.openSetting);

        // A second settings instance in the same test shares the toast count. Its back press adds
        // no toast yet still finishes, which gives the every-other-time pattern.
        Settings again = Robolectric.buildActivity(Settings.class).setup().get();
        again.onBackPressed();
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(again.isFinishing());
    }
}
