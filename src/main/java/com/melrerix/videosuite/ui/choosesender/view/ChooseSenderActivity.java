/*
 * Lets the user pick a sender from a spinner and then moves on to choosing a recipient. The
 * spinner is filled from the presenter's seller list and preselected at the presenter's default
 * index. When next is pressed, the selected position is handed back to the presenter, so that
 * index must match the order of getSellersList. A RESULT_OK from the recipient screen under
 * request code 1030 is passed up to this activity's caller, and the activity then closes, so its
 * caller sees success only after both choices are made.
 */
package com.melrerix.videosuite.ui.choosesender.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melrerix.commons.activity.BaseActivity;
import com.melrerix.interactor.sellercontact.model.SellerContact;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.chooserecipient.view.ChooseRecipientActivity;
import com.melrerix.videosuite.ui.choosesender.presenter.ChooseSenderPresenter;
import com.melrerix.videosuite.ui.choosesender.presenter.IChooseSender;
import com.melrerix.videosuite.ui.mainsettings.view.MainSettingsActivity;

import java.util.List;

public class ChooseSenderActivity extends BaseActivity implements IChooseSender.View {

    /**
     * Assigned in initPresenters; populateView and updateVideoForm both call it, so it must be set
     * before either of them runs.
     */
    protected IChooseSender.Presenter mPresenter;

    /**
     * Filled by ChooseSenderActivity_ViewBinding, which also routes clicks on this button to
     * onClick.
     */
    @BindView(R.id.btn_next)
    Button btn_next;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_sender;
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    protected boolean isAdjustFontScaleToNormal() {
        return false;
    }

    @Override
    protected void initPresenters() {
        mPresenter = new ChooseSenderPresenter(this);
    }

    @Override
    public FragmentManager getFm() {
        return this.getSupportFragmentManager();
    }

    @Override
    protected void populateView(View view) {
        // Binding here wires btn_next and the three click handlers before the spinner is set up.
        ButterKnife.bind(ChooseSenderActivity.this);
        // get the spinner from the xml.
        Spinner spinner = findViewById(R.id.senderspin);
        // get the sellers list from the presenter
        List<String> sendersList = mPresenter.getSellersList();
        // create an array adapter and pass the required parameter
        // in our case pass the context, item layout, and list.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sendersList);
        // set the drop down layout and attach the adapter to the spinner.
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);

        // Preselecting the presenter's default seller means that pressing next without touching
        // the spinner still sends the presenter a chosen index.
        spinner.setSelection(mPresenter.getDefaultSellerIdx());

    }

    @Override
    public void updateForm(SellerContact sellerContact) {

    }

    /**
     * One handler serves all three buttons; the view id picks the action.
     */
    @OnClick({R.id.btn_back, R.id.btn_next, R.id.ib_settings})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                super.onBackPressed();
                break;
            case R.id.ib_settings:
                startActivity(new Intent(this, MainSettingsActivity.class));
                break;
            case R.id.btn_next:
                // The sender index is written to the presenter before the recipient screen opens,
                // so the form already holds the sender when that screen runs.
                updateVideoForm();
                // The same code 1030 is checked in onActivityResult to recognise the recipient
                // screen's answer.
                startActivityForResult(new Intent(this, ChooseRecipientActivity.class), 1030);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The caller waits for RESULT_OK once the recipient is chosen too.
        if (requestCode == 1030 && resultCode == RESULT_OK) {
            // Any other result, such as backing out of the recipient screen, leaves this screen
            // open so the user can choose again.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Reads the spinner's current position and passes it on. For example, the third entry gives 2.
     * With an empty list the spinner reports no selection (-1), and that value is passed on
     * unchanged.
     */
    private void updateVideoForm() {
        Spinner spinner;
        spinner = (Spinner) findViewById(R.id.senderspin);
        int spinnerSelectedItemIdx = spinner.getSelectedItemPosition();
        mPresenter.updateVideoForm(spinnerSelectedItemIdx);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

}
