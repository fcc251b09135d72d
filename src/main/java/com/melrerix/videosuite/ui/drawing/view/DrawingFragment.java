/*
 * Fragment hosting the drawing pane. It reads the output file path from its arguments and creates
 * a DrawingPresenter. It forwards onStart and onStop to the presenter and routes the clear and
 * save menu items to it. The presenter pulls the pane and the path back through the IDrawing.View
 * getters.
 */
package com.melrerix.videosuite.ui.drawing.view;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.melrerix.commons.fragment.BaseFragment;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.drawing.presenter.DrawingPresenter;
import com.melrerix.videosuite.ui.drawing.presenter.IDrawing;

public class DrawingFragment extends BaseFragment implements IDrawing.View {

    public static final String KEY_ARGS_OUTPUT_FILE_PATH = "key.file.path";

    private DrawingView mDrawingView;

    private IDrawing.Presenter mPresenter;

    private String mOutputFilePath;

    /**
     * The path goes in the arguments bundle, so it survives fragment recreation; populateView
     * reads it back.
     */
    public static DrawingFragment newInstance(String outputFilePath) {
        Bundle args = new Bundle();
        args.putString(KEY_ARGS_OUTPUT_FILE_PATH, outputFilePath);

        DrawingFragment fragment = new DrawingFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected View populateView(View view, Bundle savedInstanceState) {
        mDrawingView = view.findViewById(R.id.view_drawing);
        // Without arguments the path stays null and is passed as-is to the save task.
        mOutputFilePath = getArguments() != null ? getArguments().getString(KEY_ARGS_OUTPUT_FILE_PATH) : null;
        return view;
    }

    @Override
    protected void initPresenters() {
        // The presenter constructor calls getActivity() to build its wait dialog, so this needs an
        // attached activity.
        mPresenter = new DrawingPresenter(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_drawing_clear:
                mPresenter.onClearDrawing();
                return true;
            case R.id.action_drawing_save:
                mPresenter.onSaveDrawing();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.onStartView();
    }

    @Override
    public void onStop() {
        // The presenter stops before super.onStop, so the receiver is unregistered while the
        // activity is still available.
        mPresenter.onStopView();
        super.onStop();
    }

    @Override
    protected int getAppBarTitle() {
        return R.string.app_bar_title_signature;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_drawing;
    }

    @Override
    protected int getOptionsMenuResId() {
        return R.menu.menu_drawing;
    }

    @Override
    public DrawingView getDrawingView() {
        return mDrawingView;
    }

    @Override
    public String getOutputFilePath() {
        return mOutputFilePath;
    }
}
