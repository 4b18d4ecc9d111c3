/*
 * Checks the live wallpaper's rendering under Robolectric through a host that creates the service,
 * gives it a surface, and draws frames on the test thread. Helpers reach the background through
 * the stage set as Gdx input: the first actor is a group whose first child is the image. The tests
 * cover fitting to the screen, home-screen offset scrolling, touch effects ending, and reloading
 * after a settings change.
 */
package com.prisanex.zhilin.waterfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;

import co.talrolor.Settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaper;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import host.WallpaperHost;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    /**
     * A new portrait 480x800 host is built for each test method.
     */
    private final WallpaperHost host = new WallpaperHost(Wallpaper.class, 480, 800);

    private Group group() {
        return (Group) ((Stage) Gdx.input.getInputProcessor()).getActors().get(0);
    }

    private Image image() {
        return (Image) group().getChildren().get(0);
    }

    private Texture texture() {
        return ((TextureRegionDrawable) image().getDrawable()).getRegion().getTexture();
    }

    @Test
    public void chosenBackgroundIsFittedToTheScreenHeight() {
        host.drawFrame();
        // The texture is 512x256; fitting height 800 scales it by 800/256 = 3.125, giving a width
        // of 512 * 3.125 = 1600.
        assertEquals(512, texture().getWidth());
        assertEquals(256, texture().getHeight());
        assertEquals(1600, image().getWidth(), 0);
        assertEquals(800, image().getHeight(), 0);
    }

    @Test
    @Config(qualifiers = "land")
    public void onALandscapeScreenTheBackgroundIsFittedToItsWidth() {
        // Fitting width 800 scales by 800/512 = 1.5625, so the height becomes 256 * 1.5625 = 400.
        new WallpaperHost(Wallpaper.class, 800, 480).drawFrame();
        assertEquals(800, image().getWidth(), 0);
        assertEquals(400, image().getHeight(), 0);
    }

    @Test
    public void homeScreenOffsetMovesTheBackgroundByThatShareOfItsOverflow() {
        host.offset(0.5f);
        host.drawFrame();
        // The image overflows by 1600 - 480 = 1120 pixels, and half of that gives x = -560.
        assertEquals(-0.5f * (1600 - 480), group().getX(), 0.01f);
    }

    @Test
    public void touchAddsATouchEffectThatEndsAndIsRemoved() throws InterruptedException {
        MyGdxGame game = (MyGdxGame) ((AndroidLiveWallpaper) Gdx.app).getListener();
        host.drawFrame();
        host.touch(MotionEvent.ACTION_DOWN, 100, 200);
        host.drawFrame();
        host.touch(MotionEvent.ACTION_UP, 100, 200);
        // One frame drawn while the finger is down leaves one touch effect.
        assertEquals(1, game.touchEffects.size());
        // Polls for up to 60 frames 50 ms apart, about three seconds, stopping once every touch
        // effect has ended and been removed.
        for (int i = 0; i < 60 && !game.touchEffects.isEmpty(); i++) {
            Thread.sleep(50);
            host.drawFrame();
        }
        assertTrue(game.touchEffects.isEmpty());
        // The ambient effect stays after all touch effects are gone.
        assertEquals(1, game.ambientEffects.size());
    }

    @Test
    public void twoTouchEffectsEndingOnTheSameFrameAreBothRemoved() {
        MyGdxGame game = (MyGdxGame) ((AndroidLiveWallpaper) Gdx.app).getListener();
        host.drawFrame();
        host.touch(MotionEvent.ACTION_DOWN, 100, 200);
        host.drawFrame();
        host.drawFrame();
        host.touch(MotionEvent.ACTION_UP, 100, 200);
        // Two frames drawn while the finger is down leave two touch effects.
        assertEquals(2, game.touchEffects.size());
        // Four updates of 0.25 each advance both effects by 1, so they end before the same frame.
        for (int i = 0; i < 4; i++) {
            game.touchEffects.get(0).update(0.25f);
            game.touchEffects.get(1).update(0.25f);
        }
        host.drawFrame();
        assertTrue(game.touchEffects.isEmpty());
    }

    @Test
    public void choosingAnotherBackgroundInSettingsReloadsItOnTheNextFrame() {
        host.drawFrame();
        ActivityController<Settings> settings = Robolectric.buildActivity(Settings.class).setup();
        ((ListView) settings.get().findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Picks the dialog's second entry; idling then delivers the choice before pause.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        settings.pause();
        host.drawFrame();
        assertEquals(256, texture().getWidth());
        // A texture 256 wide now yields an 800-wide image, against 1600 for the default
        // background.
        assertEquals(800, image().getWidth(), 0);
    }
}
