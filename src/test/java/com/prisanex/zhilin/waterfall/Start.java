/*
 * Starts the app as Android would and prints what it shows, asserting nothing. It opens the
 * launcher named by the manifest's launch intent and clicks its settings button. It then builds
 * the settings activity from the intent that click started, and starts the wallpaper in a 480x800
 * host. The wallpaper gets a frame, a half-way home-screen offset and a touch. The printed figures
 * are the thumbnail count, the button labels, the preference titles, the background file and its
 * texture and image sizes, the group offset and the particle counts.
 */
package com.prisanex.zhilin.waterfall;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.Preference;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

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
import org.robolectric.RuntimeEnvironment;

import host.WallpaperHost;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the program here, in its host: the launcher as Android starts it, its settings button, then the
 * wallpaper service; prints what each shows. Not a test: it checks nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Finds the launcher activity through the manifest rather than naming its class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent is passed on, so the activity sees the same intent Android would give
        // it.
        Activity launcher = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Button setWallpaper = launcher.findViewById(R.id.main_setwallpaper), setting = launcher.findViewById(R.id.main_setting);
        System.out.println("launcher: " + ((GridView) launcher.findViewById(R.id.GridView01)).getAdapter().getCount()
                + " thumbnails, buttons \"" + setWallpaper.getText() + "\" and \"" + setting.getText() + "\"");

        setting.performClick();
        // Takes the intent the settings click started; building the settings from it copies what
        // Android would launch.
        Intent settingsIntent = shadowOf(launcher).getNextStartedActivity();
        ListView list = Robolectric.buildActivity(co.talrolor.Settings.class, settingsIntent).setup().get().findViewById(android.R.id.list);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Joins the titles with ", " and no leading separator.
            titles.append(i == 0 ? "" : ", ").append(((Preference) list.getAdapter().getItem(i)).getTitle());
        }
        System.out.println("settings: " + titles);

        // A 480x800 screen is portrait, so the background is fitted to the height.
        WallpaperHost host = new WallpaperHost(Wallpaper.class, 480, 800);
        host.drawFrame();
        host.offset(0.5f);
        // Down, one frame, then up is the sequence that WallpaperTest finds leaves one touch
        // effect.
        host.touch(MotionEvent.ACTION_DOWN, 240, 400);
        host.drawFrame();
        host.touch(MotionEvent.ACTION_UP, 240, 400);
        // The stage is the input processor; its first actor is the group holding the background
        // image as its first child.
        Group group = (Group) ((Stage) Gdx.input.getInputProcessor()).getActors().get(0);
        Image image = (Image) group.getChildren().get(0);
        Texture texture = ((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture();
        MyGdxGame game = (MyGdxGame) ((AndroidLiveWallpaper) Gdx.app).getListener();
        // "1" is printed when no background has been chosen yet.
        System.out.println("wallpaper: data/bg" + Wallpaper.pref.getString("bg", "1") + ".jpg, texture "
                + texture.getWidth() + "x" + texture.getHeight() + ", image " + image.getWidth() + "x" + image.getHeight()
                + " on 480x800, group x " + group.getX() + " at offset " + Wallpaper.homeScreenOffset + ", particles: "
                + game.ambientEffects.size() + " ambient, " + game.touchEffects.size() + " touch");
    }
}
