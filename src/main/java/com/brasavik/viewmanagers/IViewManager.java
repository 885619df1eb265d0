/*
 * Contract for a view manager that is sized by initialize, takes a MediaPlayer, animates out and
 * is disposed.
 */
package com.brasavik.viewmanagers;

import android.media.MediaPlayer;

public interface IViewManager {

    void initialize(int _width, int _height, boolean isLandscape);

    void attachMediaPlayer(MediaPlayer mMediaPlayer);

    void animateOut(int animationTime);

    void setListener(ViewManagerListener _listener);

    void dispose();
}
