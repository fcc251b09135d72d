/*
 * Contract between a tag list view and its presenter: the presenter binds to a view, fills it with
 * tags, and handles the tag the user picks.
 */
package com.melrerix.videosuite.ui.messagetemplatetags.presenter;

import android.app.Activity;

import com.melrerix.interactor.messagetemplatetags.model.MessageTemplateTag;

import java.util.ArrayList;

public interface IMessageTemplateTagList {
    interface Presenter {
        void bindView(View view);

        void unbindView();

        void onTagSelected(MessageTemplateTag tag);
    }

    interface View {
        void populateList(ArrayList<MessageTemplateTag> useList);

        Activity getActivity();
    }
}
