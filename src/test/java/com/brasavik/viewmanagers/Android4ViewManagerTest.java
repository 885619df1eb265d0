/*
 * Robolectric tests of Android4ViewManager on a live test activity: the layout and fitted size,
 * the surface path to onReady and the MediaPlayer, the timed fade, and dispose. Each test records
 * callbacks as strings in calls and finds the overlay as the content frame's last child.
 */
package com.brasavik.viewmanagers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.brasavik.UnityViewManager;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Android4ViewManagerTest {

    /**
     * Callbacks and texture releases in the order they happen, so tests check both what ran and
     * how often.
     */
    final List<String> calls = new ArrayList<>();
    final Android4ViewManager manager = new Android4ViewManager();
    FrameLayout overlay;

    /**
     * The activity is set first because the content frame is looked up through
     * UnityPlayer.currentActivity; child 0 is the white container.
     */
    TextureView initialize() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        manager.setListener(new ViewManagerListener() {
            public void onReady() { calls.add("ready"); }
            public void onAnimationEnd() { calls.add("end"); }
        });
        manager.initialize(1280, 720, true);
        FrameLayout content = UnityViewManager.GetUnityContentView();
        overlay = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
        return (TextureView) overlay.getChildAt(1);
    }

    @Test
    public void initializeLaysTheFittedVideoOverAWhiteContainer() {
        TextureView textureView = initialize();
        assertEquals(Color.WHITE, ((ColorDrawable) overlay.getChildAt(0).getBackground()).getColor());
        // These match ViewUtil.FitSizeToScreen on a 470 by 320 landscape screen: width fits,
        // 720*470/1280 = 264.375 truncates to 264, and y = (320-264)/2 = 28.
        assertEquals(470, textureView.getLayoutParams().width);
        assertEquals(264, textureView.getLayoutParams().height);
        assertEquals(28f, textureView.getY(), 0f);
    }

    @Test
    public void surfaceMakesItReadyAndGoesToTheMediaPlayer() {
        SurfaceTexture texture = new SurfaceTexture(0);
        initialize().getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 470, 264);
        assertEquals(List.of("ready"), calls);
        Surface[] given = new Surface[1];
        // Overriding setSurface captures what the manager passes, so the assertion can tie it to
        // the same SurfaceTexture.
        manager.attachMediaPlayer(new MediaPlayer() {
            public void setSurface(Surface surface) { given[0] = surface; }
        });
        assertSame(texture, shadowOf(given[0]).getSurfaceTexture());
    }

    @Test
    public void animateOutFadesTheOverlayThenTellsTheListener() {
        initialize();
        manager.animateOut(500);
        assertEquals(500, overlay.getAnimation().getDuration());
        // The callback waits for the animation, so nothing is recorded until the looper is idled
        // past 500 ms.
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(List.of("end"), calls);
    }

    @Test
    public void disposeRemovesTheViewsReleasesTheSurfaceAndSilencesTheListener() {
        // Neither call may throw on a manager that was never initialized.
        new Android4ViewManager().dispose();
        new Android4ViewManager().animateOut(500);
        TextureView textureView = initialize();
        // Overriding release records free, so the final list shows the texture is released exactly
        // once.
        SurfaceTexture texture = new SurfaceTexture(0) { public void release() { calls.add("free"); } };
        textureView.setSurfaceTexture(texture);
        textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 470, 264);
        calls.clear();
        manager.animateOut(500);
        // Disposing twice, right after animateOut, must be harmless, and the final list proves no
        // end reaches the silenced listener.
        manager.dispose();
        manager.dispose();
        assertEquals(0, overlay.getChildCount());
        assertNull(overlay.getParent());
        assertNull(textureView.getSurfaceTextureListener());
        assertFalse(manager.surface.isValid());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(List.of("free"), calls);
    }
}
