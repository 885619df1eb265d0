package com.brasavik;

import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

public class UnityViewManager {

    /**
     * The content frame of Unity's activity, which holds Unity's own view.
     */
    public static FrameLayout GetUnityContentView() {
        // Throws NullPointerException while UnityPlayer.currentActivity is still null.
        return UnityPlayer.currentActivity.findViewById(android.R.id.content);
    }
}
