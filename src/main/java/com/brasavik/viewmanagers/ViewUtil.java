package com.brasavik.viewmanagers;

import android.graphics.Point;

public class ViewUtil {

    /**
     * Scales surfaceSize to the largest size that fits the display, keeping its aspect ratio, and
     * centres it through position. The display is turned by isLandscape: the activity may not have
     * turned yet.
     */
    public static void FitSizeToScreen(Point surfaceSize, Point position, Point displaySize, boolean isLandscape){

        // A 470x320 display with isLandscape false is read as 320 wide and 470 high.
        boolean turn = isLandscape != displaySize.x > displaySize.y;
        int screenWidth = turn ? displaySize.y : displaySize.x;
        int screenHeight = turn ? displaySize.x : displaySize.y;

        // Cross-multiplying compares aspect ratios, so a relatively wider surface fills the width.
        // A 0x0 surface divides by zero.
        if (surfaceSize.x * screenHeight > surfaceSize.y * screenWidth)
            surfaceSize.set(screenWidth, surfaceSize.y * screenWidth / surfaceSize.x);
        else
            surfaceSize.set(surfaceSize.x * screenHeight / surfaceSize.y, screenHeight);

        position.set((screenWidth - surfaceSize.x) / 2, (screenHeight - surfaceSize.y) / 2);
    }
}
