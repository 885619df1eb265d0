/*
 * Checks FitSizeToScreen through a helper that formats the fitted size and centring offset.
 */
package com.brasavik.viewmanagers;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;

import org.junit.Test;

public class ViewUtilTest {

    static String fit(int width, int height, int displayWidth, int displayHeight, boolean isLandscape) {
        Point size = new Point(width, height);
        Point position = new Point();
        ViewUtil.FitSizeToScreen(size, position, new Point(displayWidth, displayHeight), isLandscape);
        return size.x + "x" + size.y + " at " + position.x + "," + position.y;
    }

    @Test
    public void turnsByIsLandscapeFitsByWidthOrHeightAndScalesUp() {
        assertEquals("320x180 at 0,145", fit(1280, 720, 470, 320, false));
        // A landscape display needs no turn here, so the height fits: 720*1080/1280 = 607.5
        // truncates to 607, and x = (1920-607)/2 = 656.
        assertEquals("607x1080 at 656,0", fit(720, 1280, 1920, 1080, true));
        assertEquals("1080x607 at 0,896", fit(160, 90, 1080, 2400, false));
    }
}
