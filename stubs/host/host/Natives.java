// Stand-in for libGDX 0.9.9's native library, which does not exist for Arm Linux, and for the window an
// Android wallpaper engine is attached to: Robolectric shadows (listed in robolectric.properties) giving
// Java bodies to exactly the natives the wallpaper calls.
package host;

import android.opengl.Matrix;
import android.service.wallpaper.WallpaperService;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.BufferUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.imageio.ImageIO;

public class Natives {
    @Implements(Matrix4.class)
    public static class ShadowMatrix4 {
        @Implementation
        protected static void mul(float[] mata, float[] matb) {
            float[] result = new float[16];
            Matrix.multiplyMM(result, 0, mata, 0, matb, 0);
            System.arraycopy(result, 0, mata, 0, 16);
        }

        @Implementation
        protected static boolean inv(float[] values) {
            float[] result = new float[16];
            if (!Matrix.invertM(result, 0, values, 0)) {
                return false;
            }
            System.arraycopy(result, 0, values, 0, 16);
            return true;
        }

        @Implementation
        protected static void prj(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
            float[] vec = {0, 0, 0, 1}, result = new float[4];
            for (int i = 0; i < numVecs; i++, offset += stride) {
                System.arraycopy(vecs, offset, vec, 0, 3);
                Matrix.multiplyMV(result, 0, mat, 0, vec, 0);
                for (int j = 0; j < 3; j++) {
                    vecs[offset + j] = result[j] / result[3];
                }
            }
        }
    }

    @Implements(BufferUtils.class)
    public static class ShadowBufferUtils {
        @Implementation
        protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
            return ByteBuffer.allocateDirect(numBytes);
        }

        // The garbage collector frees a direct buffer.
        @Implementation
        protected static void freeMemory(ByteBuffer buffer) {
        }

        @Implementation
        protected static void copyJni(float[] src, Buffer dst, int numFloats, int offset) {
            dst.clear();
            (dst instanceof ByteBuffer ? ((ByteBuffer) dst).asFloatBuffer() : (FloatBuffer) dst).put(src, offset, numFloats);
        }
    }

    @Implements(Gdx2DPixmap.class)
    public static class ShadowGdx2DPixmap {
        private static long handles;

        // Decodes to RGBA8888 pixels.
        @Implementation
        protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int requestedFormat)
                throws IOException {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(buffer, offset, len));
            if (image == null) {
                return null;
            }
            int width = image.getWidth(), height = image.getHeight();
            ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int argb = image.getRGB(x, y);
                    pixels.putInt(argb << 8 | argb >>> 24);
                }
            }
            pixels.flip();
            nativeData[0] = ++handles;
            nativeData[1] = width;
            nativeData[2] = height;
            nativeData[3] = Gdx2DPixmap.GDX2D_FORMAT_RGBA8888;
            return pixels;
        }

        /**
         * Frees nothing, whereas libGDX's native releases the pixmap's native pixel memory; the
         * direct buffer here is left to the garbage collector.
         */
        @Implementation
        protected static void free(long pixmap) {
        }

        /**
         * Blend and scale settings are ignored here, while libGDX's native keeps them for later
         * pixmap drawing.
         */
        @Implementation
        protected static void setBlend(int blend) {
        }

        @Implementation
        protected static void setScale(int scale) {
        }
    }

    @Implements(WallpaperService.Engine.class)
    public static class ShadowEngine {
        @Implementation
        protected boolean isPreview() {
            // Always answers false, whereas Android's engine reports whether the wallpaper is
            // shown as a preview.
            return false;
        }
    }
}
