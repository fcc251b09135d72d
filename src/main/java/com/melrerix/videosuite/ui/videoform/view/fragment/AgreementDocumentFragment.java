/*
 * Passive view for the agreement presenter. It wires the two signature boxes and the save menu
 * item to the presenter and offers setters the presenter calls to fill the text, names, address,
 * date, the spouse block's visibility and the signature images. The presenter is attached in
 * onStart and detached in onStop, and each setter also checks the binding, so a call after
 * onDestroyView does nothing. Activity results are handed to the presenter unchanged.
 */
package com.melrerix.videosuite.ui.videoform.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melrerix.commons.fragment.BaseFragment;
import com.melrerix.commons.fragment.dialog.AlertDialogData;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.databinding.FragmentAgreementDocumentBinding;
import com.melrerix.videosuite.ui.helpers.FragmentsHelper;
import com.melrerix.videosuite.ui.videoform.presenter.AgreementDocumentPresenter;
import com.melrerix.videosuite.ui.videoform.presenter.IAgreementDocument;

import java.io.File;

/**
 * The release agreement: its text, the customer's (and spouse's) name, address and date, and
 * the signatures. A tap on a signature box opens the drawing screen; the menu's save item makes
 * the signed PDF.
 */
public class AgreementDocumentFragment extends BaseFragment implements IAgreementDocument.View {

    /**
     * Set in populateView and cleared in onDestroyView; every setter checks it for null.
     */
    private FragmentAgreementDocumentBinding mBinding;
    private IAgreementDocument.Presenter mPresenter;

    public static AgreementDocumentFragment newInstance() {
        // Empty arguments bundle: all the data shown is pushed in by the presenter.
        Bundle args = new Bundle();
        AgreementDocumentFragment fragment = new AgreementDocumentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getHomeAsUpIndicatorIcon() {
        // Back arrow for the app bar; its tap arrives as android.R.id.home in
        // onOptionsItemSelected.
        return R.drawable.ic_arrow_back_24dp;
    }

    @Override
    protected boolean isTabletLandscapeAdaptive() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_agreement_document;
    }

    @Override
    protected int getOptionsMenuResId() {
        // Supplies the action_save_video_form item handled in onOptionsItemSelected.
        return R.menu.menu_video_form;
    }

    @Override
    protected void initPresenters() {
        // Built without a view; the view is attached by bindView in onStart.
        mPresenter = new AgreementDocumentPresenter();
    }

    @Override
    protected View populateView(View layoutView, Bundle savedInstanceState) {
        mBinding = FragmentAgreementDocumentBinding.bind(layoutView);

        // The customer handler receives the tapped view, while the spouse handler takes none.
        mBinding.layoutCustomerSignature.setOnClickListener(v -> mPresenter.onAddCustomerSignature(v));
        mBinding.layoutSpouseSignature.setOnClickListener(v -> mPresenter.onAddSpouseSignature());

        return layoutView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding fills the screen from the stored customer and signatures.
        mPresenter.bindView(this);
    }

    @Override
    public void onStop() {
        // Unbinds before super.onStop so the presenter stops reaching a view that is stopping.
        mPresenter.unbindView();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so setters that arrive later see null and skip their work.
        mBinding = null;
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after super, and every result, whatever its request code, reaches the presenter.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // getActivity is null once the fragment is detached; the tap is still reported as
                // handled.
                if (getActivity() != null)
                    getActivity().onBackPressed();
                return true;
            case R.id.action_save_video_form:
                // Returns true at once, and the presenter does the work.
                mPresenter.onDone();
                return true;
        }
        // Any other item id goes to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setAgreementText(String agreementText) {
        if (mBinding != null) mBinding.tvAgreementText.setText(agreementText);
    }

    @Override
    public void setCustomerName(String customerName) {
        if (mBinding != null) mBinding.tvCustomerName.setText(customerName);
    }

    @Override
    public void setAgreementDate(String date) {
        if (mBinding != null) mBinding.tvAgreementDate.setText(date);
    }

    @Override
    public void setSpouseInfoVisibility(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden spouse block takes no space in the layout.
        if (mBinding != null) mBinding.layoutSpouseInfo.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCustomerSpouseName(String spouseName) {
        if (mBinding != null) mBinding.tvSpouseName.setText(spouseName);
    }

    @Override
    public void setCustomerAddress(String address) {
        if (mBinding != null) mBinding.tvCustomerAddress.setText(address);
    }

    @Override
    public void setCustomerSignature(File fileSignature) {
        // Both signature setters go through showSignature, which also handles a null or missing
        // file.
        if (mBinding != null) showSignature(mBinding.imgCustomerSignature, fileSignature);
    }

    @Override
    public void setCustomerSpouseSignature(File fileSignatureSpouse) {
        if (mBinding != null) showSignature(mBinding.imgSpouseSignature, fileSignatureSpouse);
    }

    @Override
    public void showErrorDialog(String errorMessage) {
        // Warning title, the given message and an OK label, with the two remaining arguments null.
        AlertDialogData alertDialogData = new AlertDialogData(
                getString(R.string.dialog_title_warning),
                errorMessage,
                getString(R.string.button_ok),
                null,
                null);

        // Shown through the parent fragment manager, the one that holds this fragment.
        FragmentsHelper.showAlertDialog(getParentFragmentManager(), alertDialogData);
    }

    /**
     * The file is read afresh each time (no caches), since a signature is redrawn into the same
     * file. A null or missing file clears the box.
     */
    private void showSignature(android.widget.ImageView imageView, File file) {
        // Cancels any pending load into this view first, so an older request can't overwrite what
        // is shown next.
        Glide.with(this).clear(imageView);
        if (file == null || !file.exists()) {
            imageView.setImageDrawable(null);
            return;
        }
        Glide.with(this)
                .load(file)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(imageView);
    }
}
