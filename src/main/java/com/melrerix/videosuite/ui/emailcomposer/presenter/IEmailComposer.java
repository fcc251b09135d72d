/*
 * Contract between the email composer screen and its presenter, where the view exposes field
 * values, a wait dialog and its activity, and the presenter reacts to lifecycle and menu events.
 */
package com.melrerix.videosuite.ui.emailcomposer.presenter;

import android.app.Activity;

public interface IEmailComposer {

    interface View {
        /**
         * Each setter fills a field and, when readOnly is true, stops the user from editing it.
         */
        void setEmailFrom(String address, boolean readOnly);

        void setEmailTo(String address, boolean readOnly);

        void setEmailReplyTo(String address, boolean readOnly);

        void setSubject(String subject, boolean readOnly);

        void setBody(String body, boolean readOnly);

        String getEmailFrom();

        String getEmailTo();

        String getEmailReplyTo();

        String getSubject();

        String getBody();

        void showWaitDialog();

        void hideWaitDialog();

        /**
         * Used by the presenter for toasts and to set the result and finish the screen.
         */
        Activity getActivity();
    }

    interface Presenter {
        void onStartView();

        void onStopView();

        void onSend();

        void onCancel();

        String getVideoThumbUrl();
    }
}
