/*
 * Operations the presenter uses on the drawing pane: clearing it, getting its bitmap and testing
 * for emptiness.
 */
package com.melrerix.videosuite.ui.drawing.view;

import android.graphics.Bitmap;

public interface IDrawingView {

    void clearDrawing();

    Bitmap getDrawingBitmap();

    boolean isDrawingEmpty();
}
