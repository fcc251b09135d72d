/*
 * Fragment for adding or editing a seller, chosen by an action id passed in its arguments. It
 * creates a SellerContactPresenter and hands that presenter the action id. Lifecycle callbacks,
 * activity results, permission results and photo-menu choices are forwarded to the presenter. The
 * presenter calls back through the ISellerContact.View methods to show the photo menu, show or
 * hide a wait dialog, or post an event to EventBus. Butter Knife binds the two photo buttons when
 * the view is built and unbinds them in onDestroy.
 */
package com.melrerix.videosuite.ui.sellercontact.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.kennyc.bottomsheet.BottomSheet;
import com.kennyc.bottomsheet.BottomSheetListener;
import com.melrerix.commons.fragment.BaseFragment;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.customviews.WaitDialog;
import com.melrerix.videosuite.ui.guide.model.EventOnCreateSalesRep;
import com.melrerix.videosuite.ui.helpers.PermissionsHelper;
import com.melrerix.videosuite.ui.sellercontact.presenter.ISellerContact;
import com.melrerix.videosuite.ui.sellercontact.presenter.SellerContactPresenter;
import com.melrerix.videosuite.utils.UiConstants;

import org.greenrobot.eventbus.EventBus;

public class SellerDetailsFragment extends BaseFragment implements ISellerContact.View {

    /**
     * Only these two values give an app bar title; any other id makes getAppBarTitle return 0.
     */
    public final static int ACTION_ADD = 1;
    public final static int ACTION_EDIT = 2;
    private final static String KEY_BUNDLE_ACTION_ID = "key.action.id";

    @BindView(R.id.tv_take_selfie)
    TextView tv_take_selfie;

    @BindView(R.id.tv_select_from_gallery)
    TextView tv_select_from_gallery;

    private ISellerContact.Presenter mPresenter;
    private WaitDialog mWaitDialog;
    private Unbinder mButterKnife;
    private int mActionId;

    /**
     * The action id travels in the arguments bundle, so it comes back when the system recreates
     * the fragment.
     */
    public static SellerDetailsFragment newInstance(int actionId) {

        Bundle args = new Bundle();
        args.putInt(KEY_BUNDLE_ACTION_ID, actionId);

        SellerDetailsFragment fragment = new SellerDetailsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resize mode shrinks the activity window when the keyboard opens, so the layout can
        // adjust instead of being covered. This changes the whole host window, not just this
        // fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_seller_details;
    }

    @Override
    protected View populateView(View layoutView, Bundle savedInstanceState) {

        // If the argument is absent, the id becomes 0, which matches neither action. mPresenter
        // must already exist at this point (set in initPresenters), or this call throws a
        // NullPointerException.
        mActionId = getArguments().getInt(KEY_BUNDLE_ACTION_ID, 0);
        mPresenter.setActionId(mActionId);

        // The returned Unbinder is needed by onDestroy; it stays null if this method never ran.
        mButterKnife = ButterKnife.bind(this, layoutView);

        return layoutView;
    }

    @Override
    protected void initPresenters() {
        mPresenter = new SellerContactPresenter(this);
    }

    @Override
    protected boolean isTabletLandscapeAdaptive() {
        return true;
    }

    @Override
    protected int getAppBarTitle() {
        // For example, newInstance(ACTION_EDIT) gives mActionId 2, which selects the edit title.
        switch (mActionId) {
            case ACTION_ADD:
                return R.string.app_bar_title_seller_add;
            case ACTION_EDIT:
                return R.string.app_bar_title_seller_edit;
            default:
                return 0;
        }
    }

    @Override
    protected int getOptionsMenuResId() {
        return R.menu.menu_seller_details;
    }

    @Override
    protected int getHomeAsUpIndicatorIcon() {
        return R.drawable.ic_arrow_back_24dp;
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.onStartView();
    }

    @Override
    public void onDestroy() {
        // Unbinding before super.onDestroy clears the bound fields and listeners. Calling unbind a
        // second time on the same binder throws.
        mButterKnife.unbind();

        super.onDestroy();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * Results go only to the presenter; super is not called, so nothing else sees them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void showAddPhotoMenuDialog() {

        // The bottom sheet shows menu_add_photo. Its two items lead to the same presenter calls as
        // the two on-screen buttons.
        new BottomSheet.Builder(getActivity(), R.style.AppTheme_BottomSheetMenu)
                .setSheet(R.menu.menu_add_photo)
                .setTitle(R.string.dialog_title_add_photo)
                .setListener(new BottomSheetListener() {
                    @Override
                    public void onSheetShown(BottomSheet bottomSheet) {

                    }

                    @Override
                    public void onSheetItemSelected(BottomSheet bottomSheet, MenuItem menuItem) {

                        // Any other item id is ignored. Shown and dismissed events are handled by
                        // no-op callbacks.
                        switch (menuItem.getItemId()) {
                            case R.id.action_capture_photo:
                                mPresenter.onCapturePhoto();
                                break;
                            case R.id.action_select_from_gallery:
                                mPresenter.onSelectPhotoFromGallery();
                                break;
                        }

                    }

                    @Override
                    public void onSheetDismissed(BottomSheet bottomSheet, int i) {

                    }
                }).show();
    }

    @Override
    public void showWaitDialog() {
        // Created on first use and reused afterwards, so repeated show/hide cycles share one
        // dialog.
        if (mWaitDialog == null) mWaitDialog = new WaitDialog(getActivity());

        mWaitDialog.show();
    }

    @Override
    public void hideWaitDialog() {
        // Calling hide before any show is a no-op, because no dialog has been created yet.
        if (mWaitDialog != null) mWaitDialog.hide();
    }

    @Override
    public void gotoYoutubeSignIn() {
        // Go to sales rep creation
        EventBus.getDefault().post(new EventOnCreateSalesRep());
    }

    @OnClick(R.id.tv_take_selfie)
    public void takeSelfie(View view) {

        // Camera permission is checked first, then storage. One tap requests at most one missing
        // permission. With both missing, the first tap asks for camera and a later tap asks for
        // storage, unless the presenter's permission-result handling continues the flow.
        if (checkCameraPermission()) {
            if (checkStoragePermission()) {
                mPresenter.onCapturePhoto();
            } else {
                PermissionsHelper.requestStoragePermission(this, UiConstants.CODE_REQUEST_STORAGE_PERMISSION);
            }
        } else {
            PermissionsHelper.requestCameraPermission(this, UiConstants.CODE_REQUEST_CAMERA_PERMISSION);
        }
    }

    @OnClick(R.id.tv_select_from_gallery)
    public void selectFromGallery(View view) {
        // Unlike takeSelfie, no permission is checked here before calling the presenter.
        mPresenter.onSelectPhotoFromGallery();
    }

    /**
     * Public entry point so code outside the fragment can trigger the presenter's next step.
     */
    public void goNext() {
        mPresenter.goNext();
    }

    //==========================================
    //Permissions checking (Camera and Storage)
    //==========================================
    private boolean checkCameraPermission() {
        return PermissionsHelper.isCameraPermissionGranted(getActivity());
    }

    private boolean checkStoragePermission() {
        return PermissionsHelper.isStoragePermissionGranted(getActivity());

    }
}
