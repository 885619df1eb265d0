/*
 * Runs the whole view-manager cycle once under Robolectric and prints what happens at each stage.
 * It creates the view, reports the fitted video size and position, and hands over a surface, which
 * leads to onReady and the MediaPlayer. It then fades the view out and disposes it. The video size
 * and orientation come from system properties.
 */
package com.brasavik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.brasavik.viewmanagers.Android4ViewManager;
import com.brasavik.viewmanagers.ViewManagerListener;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Plays the Unity game's part: its activity and the script that drives the view manager. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        // Set before initialize, since GetUnityContentView reads UnityPlayer.currentActivity to
        // find the content frame.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        Android4ViewManager manager = new Android4ViewManager();
        manager.setListener(new ViewManagerListener() {
            public void onReady() {
                System.out.println("onReady");
                // Attached only from onReady, once the TextureView has produced a surface for the
                // player.
                manager.attachMediaPlayer(new MediaPlayer());
            }
            public void onAnimationEnd() { System.out.println("onAnimationEnd"); }
        });
        // The video property is "WIDTHxHEIGHT", defaulting to 1280x720; any landscape value except
        // "false", including none, means landscape.
        String[] video = System.getProperty("video", "1280x720").split("x");
        manager.initialize(Integer.parseInt(video[0]), Integer.parseInt(video[1]),
                !"false".equals(System.getProperty("landscape")));

        Point display = new Point();
        UnityPlayer.currentActivity.getWindowManager().getDefaultDisplay().getRealSize(display);
        FrameLayout content = UnityViewManager.GetUnityContentView();
        // The overlay is taken to be the content frame's newest child, with the video's
        // TextureView at index 1.
        FrameLayout overlay = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
        TextureView view = (TextureView) overlay.getChildAt(1);
        System.out.println("display " + display + ", video view " + view.getLayoutParams().width + "x"
                + view.getLayoutParams().height + " at (" + view.getX() + ", " + view.getY() + ")");

        // Robolectric draws nothing, so hand the view a surface as the renderer would
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 0, 0);
        manager.animateOut(500);
        // Advances the main looper past the fade so onAnimationEnd can fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        manager.dispose();
        System.out.println("views in the overlay after dispose: " + overlay.getChildCount());
    }
}
