/*
 * An AlertDialog.Builder that builds a progress dialog from a custom layout holding a title, a
 * progress bar and a stop button. The constructors inflate this layout and set it as the dialog
 * view, so the view fields are filled before any setter runs. The title setters write into the
 * layout's own TextView, while the message and button setters throw UnsupportedOperationException.
 * setOnCancelListener also wires the stop button. show creates the dialog on its first call,
 * reuses it afterwards and then sizes its window, and hide dismisses it.
 */
package com.melrerix.videosuite.ui.customviews;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.melrerix.videosuite.R;

/**
 * Loading process dialog
 */
public class ProgressLoadDialog
        extends AlertDialog.Builder {

    /**
     * Gets its click handler only when setOnCancelListener is called.
     */
    private View mBtnStop;
    /**
     * Created on the first show and reused afterwards. Builder settings that take effect through
     * create(), such as the cancel listener passed to super, do not reach an already created
     * dialog, while changes made directly to the layout views still do.
     */
    private AlertDialog mAlertDialog;
    private TextView mTitle;
    private ProgressBar mProgressBar;

    /**
     * Zero or a negative value means the 240 dp default is used in setDialogSize.
     */
    private int mDialogWidthInDp;  //dp
    private int mDialogHeightInDp; //dp

    /**
     * Used to reach display metrics for the dp to px conversion.
     */
    private Context mContext;

    public ProgressLoadDialog(Context context) {
        super(context);
        mContext = context;
        // Inflating in the constructor ensures mTitle, mProgressBar and mBtnStop exist before
        // setTitle, setProgress or setOnCancelListener use them.
        setupView(mContext);
    }

    public ProgressLoadDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        setupView(mContext);
    }

    @Override
    public ProgressLoadDialog setOnCancelListener(final DialogInterface.OnCancelListener onCancelListener) {

        if (mBtnStop != null) {
            mBtnStop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The stop button calls the listener with a null dialog and then dismisses;
                    // dismiss does not fire the cancel listener, so each tap reports one cancel. A
                    // back press or outside tap instead reaches the listener through super with
                    // the real dialog.
                    onCancelListener.onCancel(null);
                    if (mAlertDialog != null)
                        mAlertDialog.dismiss();
                }
            });
        }

        return (ProgressLoadDialog) super.setOnCancelListener(onCancelListener);
    }

    @Override
    public ProgressLoadDialog setTitle(CharSequence title) {
        // The title goes into the custom TextView, and the builder's standard title area is left
        // unset.
        if (mTitle != null)
            mTitle.setText(title);

        return this;
    }

    @Override
    public ProgressLoadDialog setTitle(int titleId) {
        if (mTitle != null) {
            mTitle.setText(titleId);
        }
        return this;
    }

    @Override
    public ProgressLoadDialog setMessage(CharSequence message) {
        // All message and button setters throw, so the title, the progress bar and the stop button
        // are the dialog's only content.
        throw new UnsupportedOperationException("Set message not supported");
    }

    @Override
    public ProgressLoadDialog setMessage(int messageId) {
        throw new UnsupportedOperationException("Set message not supported");
    }

    @Override
    public ProgressLoadDialog setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        throw new UnsupportedOperationException("Positive button not supported");
    }

    @Override
    public AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        throw new UnsupportedOperationException("Positive button not supported");
    }

    @Override
    public ProgressLoadDialog setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        throw new UnsupportedOperationException("Negative button not supported");
    }

    @Override
    public AlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        throw new UnsupportedOperationException("Negative button not supported");
    }


    /**
     * Setup dialog width
     *
     * @param widthInDp width in dp
     * @return this object
     */
    public ProgressLoadDialog setDialogWidth(int widthInDp) {
        mDialogWidthInDp = widthInDp;
        return this;
    }

    /**
     * Setup dialog height
     *
     * @param heightInDp height in dp
     * @return this object
     */
    public ProgressLoadDialog setDialogHeight(int heightInDp) {
        mDialogHeightInDp = heightInDp;
        return this;
    }

    /**
     * Show dialog
     *
     * @return {@link AlertDialog} created dialog
     */
    @Override
    public AlertDialog show() {
        // Repeated show and hide calls reuse one dialog and its views, so the progress and title
        // persist between showings.
        if (mAlertDialog == null)
            mAlertDialog = create();

        mAlertDialog.show();

        // The window is sized after show, which applies the dialog's default window layout;
        // setting the size afterwards makes these dimensions the ones that stick.
        setDialogSize(mAlertDialog);
        return mAlertDialog;
    }

    public void hide() {
        // Does nothing if show has never been called.
        if (mAlertDialog == null) return;

        mAlertDialog.dismiss();
    }

    /**
     * Set current progress
     * @param progress current progress
     */
    public void setProgress(final int progress) {
        // Does nothing when the layout has no view with android.R.id.progress.
        if (mProgressBar == null) return;

        Log.d("dvs_debug", "ProgressLoadDialog.setProgress(): progress - " + progress);

        new Thread(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setProgress(progress);
            }
        }).start();

    }

    /**
     * Setup custom layout
     */
    private void setupView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.custom_dialog_load_progress, null);
        mBtnStop = rootView.findViewById(R.id.btn_stop);
        mTitle = (TextView) rootView.findViewById(R.id.tv_title);
        // The progress bar is found by the platform id android.R.id.progress, not by an app id.
        mProgressBar = (ProgressBar) rootView.findViewById(android.R.id.progress);
        setView(rootView);
    }

    private void setDialogSize(AlertDialog dialog) {
        Window window = dialog.getWindow();

        if (window == null) return;

        // For example, with neither setter called, the window becomes 240 × 240 dp before
        // conversion.
        int width = mDialogWidthInDp > 0 ? mDialogWidthInDp : 240;
        int height = mDialogHeightInDp > 0 ? mDialogHeightInDp : 240;

        // setLayout expects pixels, so both sizes pass through convertDpToPx.
        window.setLayout(convertDpToPx(width), convertDpToPx(height));
    }

    /**
     * Convert dp to px units
     *
     * @param dp the value in dp units
     * @return the value in px units
     */
    private int convertDpToPx(int dp) {
        Resources resources = mContext.getResources();
        // applyDimension multiplies by the display density, and the int cast truncates: 240 dp at
        // density 2.0 gives 480 px, and at 1.33 it gives 319.2, which becomes 319.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                resources.getDisplayMetrics()
        );
    }


}
