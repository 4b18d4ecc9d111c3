/*
 * Renders the live wallpaper with libGDX: a background image chosen by the bg preference, scaled
 * to the screen and slid by the home screen offset. An ambient particle effect is moved every five
 * seconds, and a touch effect is added on each frame the screen is touched. updateTex builds the
 * image, Group and Stage; create calls it before setting up the particles, whose scale depends on
 * the screen height it stores. Two static flags request rebuilds: openSetting, raised by
 * Settings.onPause and by resize, makes the next render rebuild the background, and openUpdate,
 * raised by dispose, makes resume rebuild it.
 */
package com.prisanex.zhilin.waterfall;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;

public class MyGdxGame implements ApplicationListener {

    private Stage stage;
    float moveTimer;

    private float imageScale = 1.f;
    private float widthSize = 480;
    private float heightSize = 800;
    private Texture texture;
    private Image image;
    private Group background;
    private SpriteBatch spriteBatch;

    ParticleEffectPool ambientPool;
    ArrayList<ParticleEffect> ambientEffects;

    ParticleEffectPool touchPool;
    ArrayList<ParticleEffect> touchEffects;

    ParticleEffect ambientEffect;
    ParticleEffect touchEffect;

    ParticleEffect ambientInstance, touchInstance;

    private int bgID = 1;

    /**
     * Static so Settings, which holds no reference to this object, can raise it; render clears it
     * before rebuilding.
     */
    static boolean openSetting = false;
    static boolean openUpdate = false;

    public static void setOpenSetting(boolean b) {
        openSetting = b;
    }

    @Override
    public void create() {
        spriteBatch = new SpriteBatch();
        updateTex();

        // background particles, scaled to the screen height
        float particleScale = heightSize/1920f;
        ambientEffect = new ParticleEffect();
        ambientEffect.load(Gdx.files.internal("data/sun.p"),Gdx.files.internal("data"));
        // Example: on a 1280-pixel-high screen, particleScale is 1280/1920 ≈ 0.667, so the high
        // scale range 16 to 32 becomes about 10.7 to 21.3; only emitter 0 is adjusted.
        ambientEffect.getEmitters().get(0).getScale().setLow(1f*particleScale,5f*particleScale);
        ambientEffect.getEmitters().get(0).getScale().setHigh(16f*particleScale,32f*particleScale);
        ambientEffect.getEmitters().get(0).getVelocity().setHigh(300f*particleScale,600f*particleScale);
        // Initial capacity 5 and at most 10 freed effects kept; obtain hands out a reset copy of
        // the loaded template effect.
        ambientPool = new ParticleEffectPool(ambientEffect, 5, 10);
        ambientEffects = new ArrayList<ParticleEffect>();
        ambientInstance = ambientPool.obtain();
        // The one ambient instance starts at the screen centre; render moves it every five seconds
        // after that.
        ambientInstance.setPosition(widthSize / 2f, heightSize / 2f);
        ambientEffects.add(ambientInstance);

        // touch particles
        touchEffect = new ParticleEffect();
        touchEffect.load(Gdx.files.internal("data/hua.p"),Gdx.files.internal("data"));
        touchEffect.getEmitters().get(0).getScale().setHigh(10f*particleScale,20f*particleScale);
        touchEffect.getEmitters().get(0).getVelocity().setHigh(40f*particleScale,60f*particleScale);
        touchPool = new ParticleEffectPool(touchEffect, 5, 10);
        touchEffects = new ArrayList<ParticleEffect>();
    }


    public void updateTex() {
        widthSize = Gdx.graphics.getWidth();
        heightSize = Gdx.graphics.getHeight();

        // bg is stored as a string whose integer picks the asset, e.g. "3" loads data/bg3.jpg; a
        // value that is not an integer makes parseInt throw.
        bgID = Integer.parseInt(Wallpaper.pref.getString("bg", "1"));

        // FileReader skips the first Wallpaper.pkName.length() bytes of the asset before the
        // texture decodes it.
        texture = new Texture(new FileReader("data/bg" + bgID
                + ".jpg", Wallpaper.context, Wallpaper.pkName.length()));
        texture.setFilter(Texture.TextureFilter.Linear,
                Texture.TextureFilter.Linear);
        image = new Image(texture);

        image.setPosition(0, 0);

        // Portrait fits the height and lets the width overflow for scrolling; landscape fits the
        // width. Example: a 1440x1280 image on a 720x1280 portrait screen keeps scale 1 and stays
        // 1440 wide, 720 more than the screen.
        if (Wallpaper.portrait) {
            imageScale = heightSize / image.getHeight();
            image.setSize(imageScale * image.getWidth(), heightSize);
        } else {

            imageScale = widthSize / image.getWidth();
            image.setSize(widthSize, imageScale * image.getHeight());
        }
        background = new Group();

        background.setPosition(0, 0);
        // A new Stage is made on every call and becomes the input processor; render disposes the
        // previous stage before calling here.
        stage = new Stage(widthSize, heightSize, true);
        Gdx.input.setInputProcessor(stage);
        background.addActor(image);

        stage.addActor(background);
    }

    @Override
    public void dispose() {
        // Releases what create and updateTex built, then raises openUpdate so resume rebuilds the
        // background.
        if (texture != null) {
            texture.dispose();
        }
        background.clear();
        image.clearActions();
        stage.dispose();
        spriteBatch.dispose();

        ambientEffect.dispose();
        touchEffect.dispose();
        if (touchInstance != null) {
            touchInstance.dispose();
        }
        touchPool.clear();
        if (ambientInstance != null) {
            ambientInstance.dispose();
        }
        ambientPool.clear();


        openUpdate = true;
    }

    @Override
    public void render() {

        // Tears down the current texture and stage so updateTex can build new ones from the
        // current bg preference and screen size.
        if (openSetting) {
            openSetting = false;

            background.clear();
            image.clearActions();
            texture.dispose();
            stage.dispose();
            updateTex();

        }

        // Reset each frame to the current screen size, so particle positions are in screen pixels
        // and match the flipped touch coordinates below.
        spriteBatch.getProjectionMatrix().setToOrtho2D(0, 0,
                Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        float delta = Gdx.graphics.getDeltaTime();
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

        try {
            widthSize = Gdx.graphics.getWidth();
            heightSize = Gdx.graphics.getHeight();
            stage.act();
            stage.draw();

            // scroll the background with the home screen offset
            stage.setViewport(widthSize, heightSize, true);
            // Shifts the group left by the offset's share of the overflow. Example: image 1440,
            // screen 720, offset 0.5 gives x = -0.5 * 720 = -360; offset 1 lines up the image's
            // right edge with the screen's.
            background.setPosition(-Wallpaper.homeScreenOffset * (image.getWidth() - widthSize), 0);

        } catch (Exception e) {
        }

        try {
            moveTimer += delta;
            if (moveTimer > 5) {
                moveTimer = 0;
                int i;
                // move the background particles to a random spot in the upper half
                for (i = 0; i < ambientEffects.size(); i++) {
                    // x falls anywhere across the width and y in the upper half, since y grows
                    // upward here; on a 1280-pixel screen, y = round(random*640) + 640, between
                    // 640 and 1280.
                    int x = (int) Math.round(Math.random()
                            * Gdx.graphics.getWidth());
                    int y = (int) (Math.round(Math.random()
                            * (Gdx.graphics.getHeight() - Gdx.graphics.getHeight() / 2)) + Gdx.graphics
                            .getHeight() / 2);

                    ambientEffects.get(i).setPosition(x, y);
                }
            }

            if (Gdx.input.isTouched()) {
                // A new effect is taken from the pool on every frame the screen is held, not only
                // when a touch begins; input y counts from the top, so it is flipped to the
                // bottom-up batch coordinates.
                touchInstance = touchPool.obtain();
                touchInstance.setPosition(Gdx.input.getX(), Gdx.graphics.getHeight()
                        - Gdx.input.getY());
                touchEffects.add(touchInstance);

            }

            spriteBatch.begin();
            int i;
            for (i = 0; i < ambientEffects.size(); i++) {
                ambientEffects.get(i).draw(spriteBatch,
                        Gdx.graphics.getDeltaTime());
            }
            for (i = 0; i < touchEffects.size(); i++) {
                touchEffects.get(i).draw(spriteBatch,
                        Gdx.graphics.getDeltaTime());
            }
            spriteBatch.end();

            for (i = 0; i < ambientEffects.size(); i++) {
                if (ambientEffects.get(i).isComplete()) {
                    // Removing at i and then decrementing re-checks the element that shifted into
                    // slot i, so none is skipped.
                    ambientEffects.remove(i--);
                }
            }

            for (i = 0; i < touchEffects.size(); i++) {
                if (touchEffects.get(i).isComplete()) {
                    touchEffects.remove(i--);
                }
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void resize(int width, int height) {

        openSetting = true;
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        if (openUpdate) {
            openUpdate = false;

            updateTex();

        }
    }

    public boolean needsGL20() {
        return false;
    }
}
