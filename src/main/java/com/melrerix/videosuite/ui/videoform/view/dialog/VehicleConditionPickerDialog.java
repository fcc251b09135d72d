/*
 * Bottom sheet that lets the user choose a vehicle condition on a wheel picker and returns it as a
 * string. newInstance stores the preselected condition and a parcelable Callbacks in the
 * arguments, and onCreate creates the presenter before any view exists. In onCreateView the
 * presenter supplies the wheel items and maps the preselected condition to a starting position,
 * and it then receives every position the wheel settles on. Done asks the presenter for the
 * condition and passes it to the callbacks before dismissing, while Cancel only dismisses.
 */
package com.melrerix.videosuite.ui.videoform.view.dialog;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.model.WheelItem;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.videoform.presenter.IVehicleConditionPicker;
import com.melrerix.videosuite.ui.videoform.presenter.VehicleConditionPickerPresenter;

import java.util.ArrayList;

/**
 * Vehicle condition picker bottom sheet dialog
 */
@SuppressWarnings("WeakerAccess")
public class VehicleConditionPickerDialog
        extends BottomSheetDialogFragment
    implements IVehicleConditionPicker.View {

    public final static String KEY_PICKER_CALLBACKS = "key.picker.callbacks";
    public final static String KEY_PICKER_SELECTED_CONDITION = "key.picker.selected.condition";



    @BindView(R.id.picker_vehicle_condition)
    WheelPicker mPicker;

    @BindView(R.id.btn_cancel)
    Button mCancel;

    @BindView(R.id.btn_done)
    Button mDone;

    /**
     * Read from the arguments on every onCreateView; when null, pressing done does nothing.
     */
    private Callbacks mCallbacks;
    private Unbinder mUnbinder;
    /**
     * Created in onCreate because onCreateView already needs its item list and position mapping.
     */
    private IVehicleConditionPicker.Presenter mPresenter;


    public static VehicleConditionPickerDialog newInstance(String selectedCondition, Callbacks callbacks) {

        Bundle args = new Bundle();
        args.putParcelable(KEY_PICKER_CALLBACKS, callbacks);
        args.putString(KEY_PICKER_SELECTED_CONDITION, selectedCondition);

        VehicleConditionPickerDialog f = new VehicleConditionPickerDialog();
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new VehicleConditionPickerPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_dialog_vehicle_condition_picker, container, false);

        // Fills the picker and button fields and routes button clicks to onCancel and onDone; the
        // returned unbinder is released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, v);

        Bundle args = getArguments();

        mCallbacks = args.getParcelable(KEY_PICKER_CALLBACKS);

        // Without a picker, the wheel setup is skipped, but the callbacks above have still been
        // read.
        if (mPicker == null) return v;

        // A missing selection becomes an empty string, which the presenter turns into a starting
        // position.
        String selectedCondition = args.getString(KEY_PICKER_SELECTED_CONDITION, "");

        ArrayList<WheelItem> list = mPresenter.getItemsList();

        mPicker.setData(list);
        mPicker.setSelectedItemPosition(mPresenter.getSelectedListPosition(selectedCondition));
        // The presenter, not the picker, tracks the choice; onDone reads the condition from it.
        mPicker.setOnItemSelectedListener((picker, data, position) -> mPresenter.setSelectedPosition(position));

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and button listeners; a second unbind on the same binding
        // throws.
        mUnbinder.unbind();
    }

    @OnClick(R.id.btn_cancel)
    void onCancel(Button v) {
        dismiss();
    }

    @OnClick(R.id.btn_done)
    void onDone(Button v) {

        // Without callbacks or a picker, done returns early and the sheet stays open.
        if (mCallbacks == null) return;
        if (mPicker == null) return;

        mCallbacks.onChooseValue(mPresenter.getCondition());
        dismiss();
    }

    @Override
    public int getTheme() {
        return R.style.AppTheme_BottomSheetDialog;
    }

    /*
     * Contract for handling the value chosen in the picker
     */
    public interface Callbacks extends Parcelable {
        /**
         * Receives the condition string taken from the presenter when done is pressed.
         */
        void onChooseValue(String condition);
    }

    /**
     * No-op receiver with nothing to parcel; callers override onChooseValue to get the choice.
     */
    public static class CallbacksAdapter implements Callbacks {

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
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
        }

        @Override
        public void onChooseValue(String condition) {

        }
    }
}
