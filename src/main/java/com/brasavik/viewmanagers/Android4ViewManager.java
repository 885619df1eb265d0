/*
 * Puts a video layer on top of the Unity content view. initialize fits a TextureView to the
 * device's real display size, then stacks a white full-screen backdrop and that TextureView inside
 * a new FrameLayout added to the Unity root. When the texture becomes available, it is wrapped in
 * a Surface and the listener's onReady fires. attachMediaPlayer then sends a MediaPlayer's output
 * to that Surface; before onReady the surface field is still null. animateOut fades the whole
 * layer and reports the end through the listener, and dispose removes the views and releases the
 * Surface.
 */
package com.brasavik.viewmanagers;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.brasavik.UnityViewManager;
import com.unity3d.player.UnityPlayer;

/**
 * Implements the texture and animation listener interfaces itself, so both kinds of callback
 * arrive on this same object.
 */
public class Android4ViewManager implements IViewManager, TextureView.SurfaceTextureListener, Animation.AnimationListener{

    TextureView textureView;
    /**
     * Created in onSurfaceTextureAvailable and released in dispose; null until then.
     */
    Surface surface;
    ViewManagerListener listener;
    /**
     * The overlay root: it is the view that fades out, and it is detached from the Unity root in
     * dispose.
     */
    FrameLayout mainContainer;
    /**
     * White full-screen backdrop, so the area outside the fitted video shows white.
     */
    View container;

    @Override
    public void initialize(int _width, int _height, boolean isLandscape) {

        Log.v("VideoPlayerActivity", "TPVideoViewManager.initialize size: " + _width + "x" + _height);

        FrameLayout unityRoot = UnityViewManager.GetUnityContentView();


        //set default values to fit screen
        Point mSize = new Point(_width, _height);
        Point mPosition = new Point(0, 0);
        // The Points start as the requested size at origin 0,0, and setX/setY and addView below
        // read whatever values FitSizeToScreen leaves in them.
        FitSizeToScreen(mSize, mPosition, UnityPlayer.currentActivity, isLandscape);


        UnityPlayer.currentActivity.getWindow().getDecorView();

        textureView = new TextureView(unityRoot.getContext());
        textureView.setSurfaceTextureListener(this);
        textureView.setBackgroundColor(Color.WHITE);
        textureView.setDrawingCacheBackgroundColor(Color.WHITE);

        mainContainer = new FrameLayout(unityRoot.getContext());
        FrameLayout.LayoutParams mainContainerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        unityRoot.addView(mainContainer, mainContainerParams);
        unityRoot.setBackgroundColor(Color.WHITE);


        container = new FrameLayout(unityRoot.getContext());
        container.setBackgroundColor(Color.WHITE);
        container.setFocusable(false);
        // Added before textureView, so the FrameLayout draws it underneath the video.
        mainContainer.addView(container, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container.setY(0);

        textureView.setX(mPosition.x);
        textureView.setY(mPosition.y);
        textureView.setFocusable(false);
        // Sized to the fitted pixel size rather than MATCH_PARENT, so the video keeps the computed
        // box.
        mainContainer.addView(textureView, mSize.x, mSize.y);

    }

    public void FitSizeToScreen(Point surfaceSize, Point position ,Activity activity, boolean isLandscape){



        Point displaySize = new Point();
        // "getRealSize" includes the space occupied by the soft buttons
        activity.getWindowManager().getDefaultDisplay().getRealSize(displaySize);

        // The real display size is combined with the orientation flag to adjust surfaceSize and
        // position.
        ViewUtil.FitSizeToScreen(surfaceSize, position, displaySize, isLandscape);

    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height)
    {
        Log.v("VideoPlayerActivity", "TPVideoViewManager.onSurfaceTextureAvailable " + surface);
        this.surface = new Surface(surface);
        if (listener != null)
            listener.onReady();

    }

    @Override
    public void attachMediaPlayer(MediaPlayer mMediaPlayer) {
        Log.v("VideoPlayerActivity", "AndroidPre4ViewManager.attachMediaPlayer " + mMediaPlayer);
        // Meant to be called after onReady; earlier, surface is still null.
        mMediaPlayer.setSurface(surface);
    }

    @Override
    public void animateOut(int animationTime) {
        if (textureView != null)
        {
            Log.v("VideoPlayerActivity", "TPIntroVideoPlayer.fadeOutInternal ");

            //Provide a soft fade out

            AlphaAnimation fadeOutAnimation = new AlphaAnimation(1f, 0f);
            fadeOutAnimation.setDuration(animationTime);
            fadeOutAnimation.setAnimationListener(this);
            // Keeps the layer at alpha 0 after the animation ends, until dispose removes it.
            fadeOutAnimation.setFillAfter(true);

            mainContainer.startAnimation(fadeOutAnimation);

        }
    }


    @Override
    public void onAnimationEnd(Animation animation) {
        // Lets the owner dispose once the fade has finished.
        if (listener != null)
            listener.onAnimationEnd();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void setListener(ViewManagerListener _listener) {
        listener = _listener;
    }

    @Override
    public void dispose() {

        Log.v("VideoPlayerActivity", "TPVideoViewManager.dispose");

        if (textureView != null)
        {
            ((ViewManager)textureView.getParent()).removeView(textureView);
            ((ViewManager)container.getParent()).removeView(container);
            ((ViewManager)mainContainer.getParent()).removeView(mainContainer);
            // Detaches this object so no further texture callbacks reach a disposed manager.
            textureView.setSurfaceTextureListener(null);
            textureView = null;
        }

        if (surface != null)
            surface.release();

        listener = null;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
    {
        // Returning true lets the view release the SurfaceTexture; the Surface on it is released in dispose.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height)
    {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface)
    {
    }
}
