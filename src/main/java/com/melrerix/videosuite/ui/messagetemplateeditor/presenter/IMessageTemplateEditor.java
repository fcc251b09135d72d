/*
 * Contract between the template editor screen and its presenter: the view exposes its activity,
 * body text and cursor, and the presenter handles lifecycle, menu and result calls.
 */
package com.melrerix.videosuite.ui.messagetemplateeditor.presenter;

import android.app.Activity;
import android.content.Intent;

public interface IMessageTemplateEditor {

    interface Presenter{
        void onStartView();
        void onStopView();
        void onAddTag();
        void onSave();
        void onActivityResult(int requestCode, int resultCode, Intent data);
        String getTemplateSourceName();
        String getTemplateTypeName();
    }

    interface View{
        Activity getActivity();
        String getBodyText();
        void setBodyText(String value);
        void insertIntoBodyText(int start, String value);
        int getTextCursorPosition();

    }
}
