/*
 * Binds fragment_video_walkaround to its two view models: it keeps the Next button's enabled state
 * in step with the steps model's nextButtonsEnable LiveData and routes the home, back and next
 * clicks to the models. Setters and LiveData changes only raise bits in mDirtyFlags and ask for a
 * rebind; executeBindings later takes and clears those bits under the lock and updates only the
 * views they affect. Click listeners are set on the pass after invalidateAll and read the current
 * models at click time, so replacing a model needs no new listener.
 */
package com.melrerix.video.walkaround.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.melrerix.home.core.view.StepsSharedViewModel;
import com.melrerix.video.walkaround.BR;
import com.melrerix.video.walkaround.R;
import com.melrerix.video.walkaround.generated.callback.OnClickListener;
import com.melrerix.video.type.walkaround.view.VideoWalkAroundViewModel;

public class FragmentVideoWalkaroundBindingImpl extends FragmentVideoWalkaroundBinding implements OnClickListener.Listener {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * mapBindings places views that only need an id at indices 4 to 10; indices 0 to 3 hold the
   * root, the home button, and the back and next buttons, which get listeners.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.layout_background, 4);
    sViewsWithIds.put(R.id.tv_title, 5);
    sViewsWithIds.put(R.id.progress_steps, 6);
    sViewsWithIds.put(R.id.tv_step_of, 7);
    sViewsWithIds.put(R.id.tv_step_name, 8);
    sViewsWithIds.put(R.id.tv_next_step_name, 9);
    sViewsWithIds.put(R.id.fragment_nav_host_walkaround, 10);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  @NonNull
  private final ImageButton mboundView1;
  // listeners
  private final View.OnClickListener mCallback3;
  private final View.OnClickListener mCallback1;
  private final View.OnClickListener mCallback2;

  public FragmentVideoWalkaroundBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Maps the inflated tree into 11 slots, one per view index used below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private FragmentVideoWalkaroundBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field is tracked: the nextButtonsEnable LiveData, registered as field 0 in
    // executeBindings.
    super(bindingComponent, root, 1
        , (MaterialButton) bindings[2]
        , (MaterialButton) bindings[3]
        , (FragmentContainerView) bindings[10]
        , (FrameLayout) bindings[4]
        , (ProgressBar) bindings[6]
        , (TextView) bindings[9]
        , (TextView) bindings[8]
        , (TextView) bindings[7]
        , (TextView) bindings[5]
        );
    this.btnBack.setTag(null);
    this.btnNext.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ImageButton) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // listeners
    mCallback3 = new OnClickListener(this, 3);
    mCallback1 = new OnClickListener(this, 1);
    mCallback2 = new OnClickListener(this, 2);
    // Sets flag 3 so the first executeBindings pass installs the listeners and reads the LiveData.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces rather than ORs: 0x8 alone still covers every view update, since executeBindings
      // treats it as part of mask 0xd.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.model == variableId) {
      setModel((VideoWalkAroundViewModel) variable);
    }
    else if (BR.stepsViewModel == variableId) {
      setStepsViewModel((StepsSharedViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setModel(@Nullable VideoWalkAroundViewModel Model) {
    this.mModel = Model;
    synchronized(this) {
      // Bit 0x2 is outside both masks in executeBindings, so a new model changes no view; the
      // model is only read when a click arrives.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }
  public void setStepsViewModel(@Nullable StepsSharedViewModel StepsViewModel) {
    this.mStepsViewModel = StepsViewModel;
    synchronized(this) {
      // Bit 0x4 makes the next pass fetch the new model's LiveData and move the observer onto it.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.stepsViewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeStepsViewModelNextButtonsEnable((LiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeStepsViewModelNextButtonsEnable(
      LiveData<Boolean> stepsViewModelNextButtonsEnable,
      int fieldId) {
    // Only a whole-value change of the LiveData counts; returning true lets the base class
    // schedule a rebind with bit 0x1 set.
    if (fieldId != BR._all) {
      return false;
    }
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean stepsViewModelNextButtonsEnableValue = false;
    VideoWalkAroundViewModel model = mModel;
    StepsSharedViewModel stepsViewModel = mStepsViewModel;
    LiveData<Boolean> stepsViewModelNextButtonsEnable = null;

    // 0xd is bits 0, 2 and 3: the LiveData changed, the steps model was replaced, or everything
    // was invalidated.
    if ((dirtyFlags & 0xdL) != 0) {

      if (stepsViewModel != null) {
        // read stepsViewModel.nextButtonsEnable
        stepsViewModelNextButtonsEnable = stepsViewModel.getNextButtonsEnable();
      }
      // Registering null drops any observer left on a previous model's LiveData.
      updateLiveDataRegistration(0, stepsViewModelNextButtonsEnable);

      if (stepsViewModelNextButtonsEnable != null) {
        // read stepsViewModel.nextButtonsEnable.getValue()
        stepsViewModelNextButtonsEnableValue = stepsViewModelNextButtonsEnable.getValue();
      }
    }
    if ((dirtyFlags & 0x8L) != 0) {

      this.btnBack.setOnClickListener(mCallback2);
      this.btnNext.setOnClickListener(mCallback3);
      this.mboundView1.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0xdL) != 0) {

      // Example: with no steps model, or a LiveData holding null, the value stays false or unboxes
      // to false, so Next is disabled.
      this.btnNext.setEnabled(ViewDataBinding.safeUnbox(stepsViewModelNextButtonsEnableValue));
    }
  }

  /**
   * Models are copied to locals so one click uses one pair even if a setter runs meanwhile; a null
   * model just ignores the click.
   */
  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    // localize variables for thread safety
    // model
    VideoWalkAroundViewModel model = mModel;
    // stepsViewModel
    StepsSharedViewModel stepsViewModel = mStepsViewModel;

    switch(sourceId) {
      // Source 1 is the image button (mboundView1), 2 the back button and 3 the next button, as
      // wired in executeBindings.
      case 1: {
        // model != null
        boolean modelJavaLangObjectNull = false;

        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {

          model.onClickHome();
        }
        break;
      }
      case 2: {
        // stepsViewModel != null
        boolean javaLangObjectNullStepsViewModel1 = false;

        javaLangObjectNullStepsViewModel1 = (stepsViewModel) != (null);
        if (javaLangObjectNullStepsViewModel1) {

          stepsViewModel.onClickBack();
        }
        break;
      }
      case 3: {
        // stepsViewModel != null
        boolean javaLangObjectNullStepsViewModel = false;

        javaLangObjectNullStepsViewModel = (stepsViewModel) != (null);
        if (javaLangObjectNullStepsViewModel) {

          stepsViewModel.onClickNext();
        }
        break;
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): stepsViewModel.nextButtonsEnable
      flag 1 (0x2L): model
      flag 2 (0x4L): stepsViewModel
      flag 3 (0x8L): null
    flag mapping end*/
}
