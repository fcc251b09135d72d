/*
 * Hosts the template body EditText and forwards lifecycle, menu and activity-result calls to
 * MessageTemplateEditorPresenter, which reads and edits the text through this class's
 * IMessageTemplateEditor.View methods. The EditText is bound with ButterKnife in populateView and
 * released in onDestroy. Each text accessor checks it for null and falls back to empty text,
 * cursor 0, or no action. The app bar title and subtitle come from the presenter's source and type
 * names.
 */
package com.melrerix.videosuite.ui.messagetemplateeditor.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melrerix.commons.fragment.BaseFragment;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.messagetemplateeditor.presenter.IMessageTemplateEditor;
import com.melrerix.videosuite.ui.messagetemplateeditor.presenter.MessageTemplateEditorPresenter;

public class MessageTemplateEditorFragment extends BaseFragment implements IMessageTemplateEditor.View {

    @BindView(R.id.edt_body)
    EditText mEdtBody;

    /**
     * Created in initPresenters; the title methods and lifecycle callbacks use it without a null
     * check, so it must exist before they run.
     */
    private IMessageTemplateEditor.Presenter mPresenter;
    private Unbinder mButterKnife;

    public static MessageTemplateEditorFragment newInstance() {
        return new MessageTemplateEditorFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_message_template_editor;
    }

    @Override
    protected boolean isTabletLandscapeAdaptive() {
        return true;
    }

    @Override
    protected int getOptionsMenuResId() {
        return R.menu.menu_message_template_editor;
    }

    @Override
    protected void initPresenters() {
        mPresenter = new MessageTemplateEditorPresenter(this);
    }

    @Override
    protected View populateView(View layoutView, Bundle savedInstanceState) {
        mButterKnife = ButterKnife.bind(MessageTemplateEditorFragment.this, layoutView);

        return layoutView;

    }

    @Override
    protected String getAppBarTitleString() {
        // The source name fills the single format argument of the title string resource.
        return String.format(getActivity().getResources().getString(R.string.app_bar_title_template_edit),
                mPresenter.getTemplateSourceName());
    }

    @Override
    protected String getAppBarSubTitleString() {
        return mPresenter.getTemplateTypeName();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The tag picker is started through this fragment, so its result arrives here and goes to
        // the presenter.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Add-tag and save are consumed here by returning true; any other item goes to the
        // superclass.
        switch (item.getItemId()){
            case R.id.action_add_tag:
                mPresenter.onAddTag();
                return true;
            case R.id.action_save:
                mPresenter.onSave();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, when the layout is bound, so the first-start body load can
        // reach the EditText.
        mPresenter.onStartView();
    }

    @Override
    public void onStop() {
        // The presenter is told before the superclass stops.
        mPresenter.onStopView();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Unbinding sets mEdtBody to null, after which the text accessors take their null
        // branches.
        mButterKnife.unbind();
        super.onDestroy();
    }

    @Override
    public String getBodyText() {
        // Returns "" before binding or after unbind.
        return mEdtBody != null? mEdtBody.getText().toString() : "";
    }

    @Override
    public void setBodyText(String bodyText) {
        if(mEdtBody==null)
            return;

        mEdtBody.setText(bodyText);

    }

    @Override
    public void insertIntoBodyText(int start, String value) {
        if(mEdtBody==null)
            return;

        // Edits the Editable in place, keeping the existing text; start must lie between 0 and the
        // text length.
        mEdtBody.getText().insert(start, value);
    }

    @Override
    public int getTextCursorPosition() {
        // Selection start serves as the insertion point for tags; 0 when unbound.
        return mEdtBody != null? mEdtBody.getSelectionStart() : 0;
    }
}
