// Stand-in for Android's wallpaper host and its GL thread (Robolectric attaches no window and has no GPU):
// creates the service and its engine, gives it a surface of a given size, and on the caller's thread draws
// frames with a GL10 that answers with defaults, hands on touches and home-screen offsets.
package host;

import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class WallpaperHost {
    static {
        GdxNativesLoader.disableNativesLoading = true;
    }

    private static int textures;

    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> {
                if (method.getName().equals("glGenTextures")) {
                    IntBuffer ids = (IntBuffer) args[1];
                    for (int i = 0; i < (Integer) args[0]; i++) {
                        ids.put(ids.position() + i, ++textures);
                    }
                }
                // Every other GL call draws nothing and returns 0 or null.
                return method.getReturnType() == int.class ? 0 : null;
            });

    public final AndroidLiveWallpaperService service;
    public final AndroidLiveWallpaperService.AndroidWallpaperEngine engine;
    private final GLSurfaceView.Renderer renderer;

    public WallpaperHost(Class<? extends AndroidLiveWallpaperService> type, int width, int height) {
        service = Robolectric.buildService(type).create().get();
        engine = (AndroidLiveWallpaperService.AndroidWallpaperEngine) service.onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGB_565, width, height);
        engine.onResume();
        renderer = (GLSurfaceView.Renderer) Gdx.graphics;
        renderer.onSurfaceCreated(GL, null);
        renderer.onSurfaceChanged(GL, width, height);
    }

    public void drawFrame() {
        renderer.onDrawFrame(GL);
    }

    public void touch(int action, float x, float y) {
        engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    public void offset(float xOffset) {
        // The step is fixed at 0.25 and the pixel offsets at 0, unlike a real home screen.
        engine.onOffsetsChanged(xOffset, 0, 0.25f, 0, 0, 0);
    }
}
