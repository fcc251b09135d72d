/*
 * Contract between the drawing screen and its presenter: the view supplies its activity, drawing
 * pane and output path, and the presenter reacts to lifecycle and menu actions.
 */
package com.melrerix.videosuite.ui.drawing.presenter;

import android.app.Activity;

import com.melrerix.videosuite.ui.drawing.view.DrawingView;

public interface IDrawing {


    interface View {
        Activity getActivity();

        DrawingView getDrawingView();

        String getOutputFilePath();
    }

    interface Presenter {
        void onStartView();

        void onStopView();

        void onSaveDrawing();

        void onClearDrawing();

    }
}
