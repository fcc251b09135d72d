/*
 * Bottom sheet that lets the user choose a video form type on a wheel picker and returns it as a
 * VideoFormType. newInstance stores the preselected type string and a parcelable Callbacks in the
 * arguments, and onCreate creates the presenter ahead of the view. The presenter builds the wheel
 * items, maps the incoming string to a starting position and records each position the wheel
 * settles on. Done asks the presenter for the form type and passes it to the callbacks before
 * dismissing, while Cancel only dismisses.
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
import com.melrerix.interactor.videoform.model.VideoFormType;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.videoform.presenter.FormTypePickerPresenter;
import com.melrerix.videosuite.ui.videoform.presenter.IFormTypePicker;

import java.util.ArrayList;

public class VideoFormTypePickerDialog
        extends BottomSheetDialogFragment
    implements IFormTypePicker.View {

    public final static String KEY_PICKER_CALLBACKS = "key.picker.callbacks";
    public final static String KEY_PICKER_SELECTED_TYPE = "key.picker.selected.type";



    @BindView(R.id.picker_form_type)
    WheelPicker mFormTypePicker;

    @BindView(R.id.btn_cancel)
    Button mCancel;

    @BindView(R.id.btn_done)
    Button mDone;

    /**
     * Read from the arguments on every onCreateView; when null, pressing done does nothing.
     */
    private Callbacks mCallbacks;
    private Unbinder mButterKnifeUnbinder;
    /**
     * Created in onCreate because onCreateView already needs its item list and position mapping.
     */
    private IFormTypePicker.Presenter mPresenter;


    public static VideoFormTypePickerDialog newInstance(String selectedFormType, Callbacks callbacks) {

        Bundle args = new Bundle();
        args.putParcelable(KEY_PICKER_CALLBACKS, callbacks);
        args.putString(KEY_PICKER_SELECTED_TYPE, selectedFormType);

        VideoFormTypePickerDialog f = new VideoFormTypePickerDialog();
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new FormTypePickerPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_dialog_video_form_type_picker, container, false);

        // Fills the picker and button fields and routes button clicks to onCancel and onDone; the
        // unbinder is released in onDestroyView.
        mButterKnifeUnbinder = ButterKnife.bind(this, v);

        Bundle args = getArguments();

        mCallbacks = args.getParcelable(KEY_PICKER_CALLBACKS);

        // Without a picker, the wheel setup is skipped, but the callbacks above have still been
        // read.
        if (mFormTypePicker == null) return v;

        // Unlike the condition picker, this read has no default, so the presenter receives null
        // when no type was passed.
        String selectedType = args.getString(KEY_PICKER_SELECTED_TYPE);

        ArrayList<WheelItem> list = mPresenter.getItemsList();

        mFormTypePicker.setData(list);
        mFormTypePicker.setSelectedItemPosition(mPresenter.getSelectedListPosition(selectedType));
        // The presenter, not the picker, tracks the choice; onDone reads the form type from it.
        mFormTypePicker.setOnItemSelectedListener((picker, data, position) -> mPresenter.setSelectedPosition(position));

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and button listeners; a second unbind on the same binding
        // throws.
        mButterKnifeUnbinder.unbind();
    }

    @OnClick(R.id.btn_cancel)
    void onCancel(Button v) {
        dismiss();
    }

    @OnClick(R.id.btn_done)
    void onDone(Button v) {

        // Without callbacks or a picker, done returns early and the sheet stays open.
        if (mCallbacks == null) return;
        if (mFormTypePicker == null) return;

        mCallbacks.onChooseItem(mPresenter.getFormType());
        dismiss();
    }

    /*
     * Contract for handling the item chosen in the picker
     */
    public interface Callbacks extends Parcelable {
        /**
         * Receives the VideoFormType taken from the presenter when done is pressed.
         */
        void onChooseItem(VideoFormType selectedFormType);
    }

    /**
     * No-op receiver with nothing to parcel; callers override onChooseItem to get the choice.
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
        public void onChooseItem(VideoFormType selectedFormType) {

        }
    }
}
