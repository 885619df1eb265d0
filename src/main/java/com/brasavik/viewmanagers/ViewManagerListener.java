/*
 * Callbacks for a view manager's readiness and its animation's end.
 */
package com.brasavik.viewmanagers;

public interface ViewManagerListener {

    void onReady();

    void onAnimationEnd();
}
