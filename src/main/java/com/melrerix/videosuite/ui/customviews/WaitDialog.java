/*
 * Builds and shows a dialog that the back key cannot cancel, whose only content is an inflated
 * wait layout with an optional title line. The constructors inflate the layout and keep its title
 * view; setTitle fills and reveals that view, and the message and button setters throw instead of
 * configuring anything. show() creates the AlertDialog once, reuses it on later calls, and sizes
 * its window from dp integer resources chosen by whether the title is visible. hide() dismisses it
 * and hides the title again, so the next show() uses the untitled size unless setTitle is called
 * first.
 */
package com.melrerix.videosuite.ui.customviews;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.melrerix.videosuite.R;

/**
 * Non-cancelable wait dialog with an optional title.
 * Messages and buttons are not supported.
 */
public class WaitDialog extends AlertDialog.Builder {
    /**
     * Created on the first show() and kept, so repeated show() and hide() cycles reuse one dialog.
     */
    private AlertDialog mAlertDialog;
    private Context mContext;
    private TextView mTitle;

    public WaitDialog(Context context) {
        super(context);
        mContext = context;
        setupView(context);
    }

    public WaitDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        setupView(context);
    }

    @Override
    public WaitDialog setTitle(CharSequence title) {
        // Null or empty text leaves the title view as it was, so a title set earlier stays
        // visible.
        if (mTitle != null && !TextUtils.isEmpty(title)) {
            mTitle.setText(title);
            mTitle.setVisibility(View.VISIBLE);
        }
        return this;
    }

    @Override
    public WaitDialog setTitle(int titleId) {
        // A resource id of 0 is ignored in the same way as empty text.
        if (mTitle != null && titleId != 0) {
            mTitle.setText(titleId);
            mTitle.setVisibility(View.VISIBLE);
        }
        return this;
    }

    @Override
    public WaitDialog setOnCancelListener(final DialogInterface.OnCancelListener onCancelListener) {
        return (WaitDialog) super.setOnCancelListener(onCancelListener);
    }

    @Override
    public WaitDialog setMessage(CharSequence message) {
        throw new UnsupportedOperationException("Set message not supported");
    }

    @Override
    public WaitDialog setMessage(int messageId) {
        throw new UnsupportedOperationException("Set message not supported");
    }

    @Override
    public WaitDialog setPositiveButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        throw new UnsupportedOperationException("Positive button not supported");
    }

    @Override
    public AlertDialog.Builder setPositiveButton(int textId, final DialogInterface.OnClickListener listener) {
        throw new UnsupportedOperationException("Positive button not supported");
    }

    @Override
    public WaitDialog setNegativeButton(CharSequence text, final DialogInterface.OnClickListener listener) {
        throw new UnsupportedOperationException("Negative button not supported");
    }

    @Override
    public AlertDialog.Builder setNegativeButton(int textId, final DialogInterface.OnClickListener listener) {
        throw new UnsupportedOperationException("Negative button not supported");
    }


    public AlertDialog show() {
        if (mAlertDialog == null) {
            mAlertDialog = this.create();
        }
        // The window is resized after show(), on every call, so the size follows the title
        // visibility at that moment.
        mAlertDialog.show();
        setLayoutParams(mAlertDialog);
        return mAlertDialog;
    }

    public void hide() {
        if (mAlertDialog == null) {
            return;
        }
        mAlertDialog.dismiss();
        // Clearing and hiding the title makes the next show() pick the smaller untitled size.
        mTitle.setText("");
        mTitle.setVisibility(View.GONE);
    }

    private void setLayoutParams(AlertDialog dialog) {

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }

        if (mTitle.getVisibility() == View.VISIBLE) {
            window.setLayout
                    (convertDpToPx(mContext.getResources().getInteger(R.integer.wait_dialog_with_title_layout_width)),
                            convertDpToPx(mContext.getResources().getInteger(R.integer.wait_dialog_with_title_layout_height)));
        } else {
            window.setLayout
                    (convertDpToPx(mContext.getResources().getInteger(R.integer.wait_dialog_layout_width)),
                            convertDpToPx(mContext.getResources().getInteger(R.integer.wait_dialog_layout_height)));
        }
    }

    private void setupView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_dialog_wait, null);
        mTitle = view.findViewById(R.id.tv_title);
        setView(view);

        // The back key does not cancel the dialog; it closes through hide().
        this.setCancelable(false);
    }

    @SuppressWarnings("SameParameterValue")
    private int convertDpToPx(int valueInDp) {
        // applyDimension multiplies by the screen density and the cast truncates: at density 2.75,
        // 100 dp gives 275 px and 101 dp gives 277 (277.75 truncated).
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                valueInDp,
                mContext.getResources().getDisplayMetrics()
        );
    }
}
