/*
 * Bottom sheet with a wheel of years that reports the chosen year through a Parcelable callback
 * kept in the fragment arguments. The presenter builds the wheel items and maps between years and
 * wheel positions. The dialog asks it for the start position of the requested year, feeds it each
 * position the wheel stops on, and asks it for the year when Done is tapped. Cancel only
 * dismisses, with no callback.
 */
package com.melrerix.videosuite.ui.videoform.view.dialog;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aigestudio.wheelpicker.model.WheelItem;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.databinding.FragmentDialogYearPickerBinding;
import com.melrerix.videosuite.ui.videoform.presenter.IYearPicker;
import com.melrerix.videosuite.ui.videoform.presenter.YearPickerPresenter;

import java.util.ArrayList;

/**
 * Vehicle year picker bottom sheet dialog
 */
@SuppressWarnings("WeakerAccess")
public class YearPickerDialog
        extends BottomSheetDialogFragment
    implements IYearPicker.View {

    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    public final static String KEY_PICKER_CALLBACKS = "key.picker.callbacks";
    public final static String KEY_PICKER_SELECTED_YEAR = "key.picker.selected.year";

    private FragmentDialogYearPickerBinding mBinding;
    /**
     * Taken from the arguments in onCreateView; a null here makes Done do nothing.
     */
    private Callbacks mCallbacks;
    private IYearPicker.Presenter mPresenter;


    /**
     * The callbacks go into the arguments and so must be Parcelable. A year of 0 selects the
     * current year.
     */
    public static YearPickerDialog newInstance(int selectedYear, Callbacks callbacks) {

        Bundle args = new Bundle();
        // putParcelable accepts null, and onDone then leaves the sheet open.
        args.putParcelable(KEY_PICKER_CALLBACKS, callbacks);
        args.putInt(KEY_PICKER_SELECTED_YEAR, selectedYear);

        YearPickerDialog f = new YearPickerDialog();
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before onCreateView asks it for items, and it lasts as long as the
        // fragment instance.
        mPresenter = new YearPickerPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mBinding = FragmentDialogYearPickerBinding.inflate(inflater, container, false);

        Bundle args = getArguments();
        mCallbacks = args != null ? args.getParcelable(KEY_PICKER_CALLBACKS) : null;
        // Missing arguments fall back to year 0.
        int selectedYear = args != null ? args.getInt(KEY_PICKER_SELECTED_YEAR, 0) : 0;

        ArrayList<WheelItem> list = mPresenter.getItemsList();

        mBinding.pickerYear.setData(list);
        // The presenter turns the requested year into a wheel index.
        mBinding.pickerYear.setSelectedItemPosition(mPresenter.getSelectedListPosition(selectedYear));
        // Each wheel stop stores its position in the presenter; onDone reads the year back.
        mBinding.pickerYear.setOnItemSelectedListener((picker, data, position) -> mPresenter.setSelectedPosition(position));

        mBinding.btnCancel.setOnClickListener(v -> dismiss());
        mBinding.btnDone.setOnClickListener(v -> onDone());

        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released so the destroyed view tree isn't kept while the fragment lives on.
        mBinding = null;
    }

    private void onDone() {
        // Without callbacks the Done tap is ignored and the sheet stays open.
        if (mCallbacks == null) return;

        // The year comes from the presenter's stored position, not read off the wheel directly.
        mCallbacks.onChooseValue(mPresenter.getYear());
        dismiss();
    }

    @Override
    public int getTheme() {
        // Style used for this fragment's bottom sheet dialog.
        return R.style.AppTheme_BottomSheetDialog;
    }

    /*
     * Contract for handling the year chosen in the picker
     */
    public interface Callbacks extends Parcelable {
        /**
         * Called once per Done tap when callbacks are present, just before the sheet dismisses.
         */
        void onChooseValue(int yearValue);
    }

    /**
     * No-op implementation meant to be extended. It has no state, so the Parcel stays empty.
     */
    public static class CallbacksAdapter implements Callbacks {

        /**
         * Rebuilds an instance from a Parcel through the Parcel constructor; newArray serves typed
         * arrays.
         */
        public static final Parcelable.Creator<CallbacksAdapter> CREATOR = new Parcelable.Creator<CallbacksAdapter>() {
            public CallbacksAdapter createFromParcel(Parcel in) {
                return new CallbacksAdapter(in);
            }

            public CallbacksAdapter[] newArray(int size) {
                return new CallbacksAdapter[size];
            }
        };

        public CallbacksAdapter(){
        }

        public CallbacksAdapter(Parcel in){
        }

        @Override
        public int describeContents() {
            // 0: the contents hold no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
        }

        /**
         * Does nothing unless a subclass overrides it.
         */
        @Override
        public void onChooseValue(int yearValue) {

        }
    }
}
