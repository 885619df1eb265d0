// Stand-in for the UnityPlayer class that Unity's player supplies at run time; it is not shipped.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {

    /** The game's activity, set by Unity's player. */
    public static Activity currentActivity;
}
