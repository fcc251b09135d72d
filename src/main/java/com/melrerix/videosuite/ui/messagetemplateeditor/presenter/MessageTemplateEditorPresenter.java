/*
 * Drives the template body editor: it loads the stored body into the view once, opens
 * MessageTagsActivity so the user can pick a tag, inserts a returned tag at the text cursor, and
 * saves the body through MessageTemplateEditorInteractor. The view must also be a Fragment,
 * because the tag picker is launched with that fragment's startActivityForResult and the result
 * comes back through the fragment's onActivityResult into this presenter. Source and type names
 * for the title are read straight from the interactor.
 */
package com.melrerix.videosuite.ui.messagetemplateeditor.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.melrerix.interactor.messagetemplateseditor.IMessageTemplateEditorInteractor;
import com.melrerix.interactor.messagetemplateseditor.MessageTemplateEditorInteractor;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.ui.messagetemplatetags.view.MessageTagsActivity;
import com.melrerix.videosuite.utils.UiConstants;

public class MessageTemplateEditorPresenter implements IMessageTemplateEditor.Presenter {
    private IMessageTemplateEditor.View mView;
    private IMessageTemplateEditorInteractor mInteractor;
    /**
     * Makes the stored body go into the view only on the first onStartView; later starts keep
     * whatever the user has typed since.
     */
    private boolean mIsFirstStart;

    public MessageTemplateEditorPresenter(IMessageTemplateEditor.View view) {
        mView = view;
        mInteractor = new MessageTemplateEditorInteractor(App.getAppContext());
        //flag to init template EditText
        mIsFirstStart = true;
    }

    @Override
    public void onStartView() {

        //init template body only at first start view
        if(mIsFirstStart){
            mView.setBodyText(mInteractor.getTemplateBody());
            mIsFirstStart = false;
        }

    }

    @Override
    public void onStopView() {

    }

    @Override
    public void onAddTag() {

        // The host activity is the Intent's context; the view is then cast to Fragment, which
        // throws ClassCastException for any other view type.
        Intent intent = new Intent(mView.getActivity(), MessageTagsActivity.class);
        // The extra tells MessageTagsActivity which fragment to show; the request code is matched
        // again in onActivityResult.
        intent.putExtra("key.launch.fragment", MessageTagsActivity.EXTRA_CODE_LAUNCH_FRAGMENT_MESSAGE_TAGS_LIST);
        ((Fragment)mView).startActivityForResult(intent, UiConstants.CODE_REQUEST_MESSAGE_TAGS_LIST);
    }

    @Override
    public void onSave() {
        // The body is read at call time. On success the screen is closed via onBackPressed before
        // the optional toast; on failure the editor stays open and only shows the error. Null or
        // empty messages show no toast.
        mInteractor.saveTemplateBody(mView.getBodyText(), new IMessageTemplateEditorInteractor.ISaveTemplateCallbacks() {
            @Override
            public void onSuccess(String message) {
                mView.getActivity().onBackPressed();
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(mView.getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(String errMessage) {
                if (!TextUtils.isEmpty(errMessage)) {
                    Toast.makeText(mView.getActivity(), errMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only tag-list results are handled, and a tag is inserted only when the result is OK,
        // data is present and the extra is non-empty, so a cancelled pick changes nothing.
        if(requestCode==UiConstants.CODE_REQUEST_MESSAGE_TAGS_LIST){

            if(resultCode==Activity.RESULT_OK){
                if(data!=null) {
                    String tag = data.getStringExtra("key.message.tag.code");

                    if(!TextUtils.isEmpty(tag)){
                        insertTagIntoBodyText(tag);
                    }
                }
            }
        }
    }

    /**
     * Pass-throughs read by the fragment for its app bar title and subtitle.
     */
    @Override
    public String getTemplateSourceName() {
        return mInteractor.getTemplateSourceName();
    }

    @Override
    public String getTemplateTypeName() {
        return mInteractor.getTemplateTypeName();
    }

    /**
     * Insert new text into body view
     */
    private void insertTagIntoBodyText(String tag){
        // Inserts at the selection start, so selected text stays and the tag goes before it;
        // example: body "Hello " with cursor 6 and tag "X" becomes "Hello X".
        int position = mView.getTextCursorPosition();
        mView.insertIntoBodyText(position, tag);
    }
}
