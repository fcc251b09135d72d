/*
 * Contract for composing and sending the agreement email. Each field has a setter and a getter, so
 * the presenter can fill the form and read back what the user edited. The view also supplies wait
 * and error dialogs for the send step, and the presenter follows the view's start and stop.
 */
package com.melrerix.videosuite.ui.videoform.presenter;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

public interface IAgreementEmail {

    interface View {

        Activity getActivity();

        FragmentManager getFm();

        void setEmailTo(String emailTo);

        String getEmailTo();

        void setEmailCC(String emailCC);

        String getEmailCC();

        void setEmailFrom(String emailFrom);

        String getEmailFrom();

        void setSubject(String subject);

        String getSubject();

        void setBody(String body);

        String getBody();

        void showWaitDialog();

        void hideWaitDialog();

        void showErrorDialog(String errorMessage);

    }

    interface Presenter {

        void onStartView();

        void onStopView();

        void onSend();

    }
}
