/*
 * Loads message template tags from an interactor when a view binds and hands them to that view, or
 * shows a toast if loading fails. A selected tag finishes the hosting activity with RESULT_OK and
 * puts the tag's code under MessageTagsActivity's result key, so the picked tag reaches whoever
 * started that activity. mView is the shared state: bindView sets it and unbindView clears it.
 * Both async callbacks check it, so a result that arrives after unbinding is dropped.
 */
package com.melrerix.videosuite.ui.messagetemplatetags.presenter;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.melrerix.interactor.messagetemplatetags.IMessageTemplateTagListInteractor;
import com.melrerix.interactor.messagetemplatetags.MessageTemplateTagListInteractor;
import com.melrerix.interactor.messagetemplatetags.model.MessageTemplateTag;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.ui.messagetemplatetags.view.MessageTagsActivity;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;

public class MessageTemplateTagListPresenter implements IMessageTemplateTagList.Presenter {

    private IMessageTemplateTagListInteractor mInteractor;
    private IMessageTemplateTagList.View mView;

    public MessageTemplateTagListPresenter() {
        mInteractor = new MessageTemplateTagListInteractor(App.getAppContext());
    }

    @Override
    public void bindView(final IMessageTemplateTagList.View view) {
        mView = view;

        // Every bindView call starts a new load, and the subscription is not kept, so unbinding
        // does not cancel it; only the mView checks below stop its effects.
        mInteractor.getTagsList()
                .subscribe(new DisposableSingleObserver<ArrayList<MessageTemplateTag>>() {
                    @Override
                    public void onSuccess(ArrayList<MessageTemplateTag> tags) {
                        if (mView == null) {
                            return;
                        }

                        mView.populateList(tags);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }

                        Toast.makeText(
                                mView.getActivity(),
                                "Error: " + e.getLocalizedMessage(),
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                });
    }

    @Override
    public void unbindView() {
        mView = null;
    }

    @Override
    public void onTagSelected(MessageTemplateTag tag) {
        // A null tag is ignored, and the activity stays open.
        if (tag == null) {
            return;
        }

        Activity activity = mView.getActivity();
        Intent returnIntent = new Intent();
        returnIntent.putExtra(
                MessageTagsActivity.EXTRA_KEY_RESULT_SELECTED_TAG_CODE,
                tag.getCode()
        );

        activity.setResult(Activity.RESULT_OK, returnIntent);

        activity.finish();
    }
}
