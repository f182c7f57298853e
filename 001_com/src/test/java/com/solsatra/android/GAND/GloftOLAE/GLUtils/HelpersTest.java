/*
 * Checks the helpers the engine relies on, under Robolectric: the application object that serves
 * as the global context, TopLayer keeping presented views above siblings added later, ResLoader
 * reading assets by a loosely written path and raw resources by id, GPUInfo adding its GL surface
 * and recording the strings it queries, and AESEncrypter's padding. Each test builds its own
 * activity, layout or input.
 */
package com.solsatra.android.GAND.GloftOLAE.GLUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.solsatra.android.GAND.GloftOLAE.AESEncrypter;
import com.solsatra.android.GAND.GloftOLAE.FrameworkApplication;
import com.solsatra.android.GAND.GloftOLAE.R;

import java.io.InputStream;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The helpers that the engine calls. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Test
    public void applicationHoldsTheContext() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FrameworkApplication);
        // The manifest's application is a FrameworkApplication, and getContext must return that
        // very instance and not a copy or another context.
        assertSame(RuntimeEnvironment.getApplication(), FrameworkApplication.getContext());
    }

    @Test
    public void topLayerKeepsPresentedViewsAboveTheOthersInTheirOrder() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RelativeLayout container = new RelativeLayout(activity);
        activity.setContentView(container);
        // The container is given to TopLayer before any view is presented, since Present and
        // Dismiss act on it.
        TopLayer.SetContainer(container);
        View a = new View(activity);
        View x = new View(activity);
        View b = new View(activity);
        container.addView(a);
        container.addView(x);
        container.addView(b);
        TopLayer.Present(b);
        // The order of Present calls is the order kept on top, so b goes first and a above it.
        TopLayer.Present(a);
        container.addView(new View(activity)); // lands on top, then the marked views are raised again
        // The raise is checked only after the main looper runs its queued work.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(b, container.getChildAt(2));
        // Four children, a, x, b and the new view, end as x, new, b, a, so b sits at index 2 and a
        // at 3.
        assertSame(a, container.getChildAt(3));
        TopLayer.Dismiss(a);
        container.addView(new View(activity));
        shadowOf(Looper.getMainLooper()).idle();
        // With a dismissed, only b is raised over the fifth child, giving x, new, a, new, b, so b
        // is at index 4.
        assertSame(b, container.getChildAt(4));
    }

    @Test
    public void resLoaderReadsAssetsAndRawResources() throws Exception {
        byte[] font;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("upbolters.otf")) {
            font = in.readAllBytes();
        }
        // The expected bytes come straight from the asset manager, so ResLoader must resolve the
        // leading dot segments, the doubled slash and the trailing space to the same asset.
        assertArrayEquals(font, ResLoader.getBytes(".//upbolters.otf "));
        assertEquals(font.length, ResLoader.getLength("./upbolters.otf"));
        assertEquals(0, ResLoader.getLength("missing.bin"));
        // A missing asset gives length 0 and null bytes, not an exception.
        assertNull(ResLoader.getBytes("missing.bin"));
        assertTrue(ResLoader.getBytes(R.drawable.logo).length > 0);
        // The int overload reads a raw resource by id, and id 0 gives null.
        assertNull(ResLoader.getBytes(0));
    }

    @Test
    public void gpuInfoAddsItsSurfaceAndKeepsTheRendererStrings() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RelativeLayout container = new RelativeLayout(activity);
        GPUInfo info = new GPUInfo(activity);
        info.addSurfaceView(container);
        assertTrue(container.getChildAt(0) instanceof GLSurfaceView);
        // The proxy answers every GL10 call with "GL " plus its first argument, so each getter's
        // value shows which glGetString constant was queried.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
                (proxy, method, args) -> "GL " + args[0]);
        // The strings are read when the surface is created, and a null config is accepted.
        info.onSurfaceCreated(gl, null);
        assertEquals("GL " + GL10.GL_RENDERER, info.getRenderer());
        assertEquals("GL " + GL10.GL_VENDOR, info.getVendor());
        assertEquals("GL " + GL10.GL_VERSION, info.getVersion());
        assertEquals("GL " + GL10.GL_EXTENSIONS, info.getExtensions());
    }

    /** AESEncrypter pads to whole blocks; with the placeholder key table it cannot encrypt (see README). */
    @Test
    public void aesEncrypterPadsAndFailsOnThePlaceholderKey() {
        assertEquals("abc" + " ".repeat(13), AESEncrypter.PadString("abc"));
        // Padding rounds up to whole 16-character blocks with spaces: 3 characters become 16, and
        // 16 stay 16 with no extra block.
        assertEquals(16, AESEncrypter.PadString("0123456789abcdef").length());
        assertThrows(NullPointerException.class, () -> AESEncrypter.crypt("20"));
    }
}
