/*
 * Concrete choose-video screen: it creates its presenter and handles clicks on seven views. Each
 * of the five video-type buttons logs an analytics event with its label and then asks the
 * presenter to show a form of type 1 to 5. The review button opens the list of video forms, and
 * the settings button opens the settings screen. Neither of those two calls the presenter, and the
 * settings click is the only one not logged.
 */
package com.melrerix.videosuite.ui.choosevideotype.view;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.melrerix.interactor.FirebaseLogEventsHelper;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.choosevideotype.presenter.ChooseVideoPresenter;
import com.melrerix.videosuite.ui.choosevideotype.presenter.IChooseVideo;
import com.melrerix.videosuite.ui.mainsettings.view.MainSettingsActivity;
import com.melrerix.videosuite.ui.videoformslist.view.VideoFormsListActivity;

public class ChooseVideoActivity extends BaseChooseVideoActivity implements IChooseVideo.View {

    @Override
    protected void initPresenters() {
        // Assigned here so the base class's onStart has a presenter to bind.
        mPresenter = new ChooseVideoPresenter();
    }

    /**
     * These ids must match the views wired to onClick in the binding class; an id missing from
     * either place leaves its button inert or unhandled.
     */
    @OnClick({R.id.ib_settings,
            R.id.tv_vehicle_walk_around,
            R.id.tv_thank_you,
            R.id.tv_purchase_testimonial,
            R.id.tv_service_testimonial,
            R.id.tv_review_videos,
            R.id.tv_promotional})
    public void onClick(View view) {
        // A click on any id not listed here falls through and does nothing.
        switch (view.getId()) {
            case R.id.tv_vehicle_walk_around:
                FirebaseLogEventsHelper.logEventChooseVideoType(App.getAppContext(), "Walk Around");
                // The type numbers follow button order: walk around 1, thank you 2, purchase
                // testimonial 3, service testimonial 4, promotional 5.
                mPresenter.showVideoForm(1);
                break;

            case R.id.tv_thank_you:
                FirebaseLogEventsHelper.logEventChooseVideoType(App.getAppContext(), "Thank You");
                mPresenter.showVideoForm(2);
                break;

            case R.id.tv_purchase_testimonial:
                FirebaseLogEventsHelper.logEventChooseVideoType(App.getAppContext(), "Purchase Testimonial");
                mPresenter.showVideoForm(3);
                break;

            case R.id.tv_service_testimonial:
                FirebaseLogEventsHelper.logEventChooseVideoType(App.getAppContext(), "Service Testimonial");
                mPresenter.showVideoForm(4);
                break;

            case R.id.tv_promotional:
                FirebaseLogEventsHelper.logEventChooseVideoType(App.getAppContext(), "Promotional");
                mPresenter.showVideoForm(5);
                break;

            case R.id.tv_review_videos:
                FirebaseLogEventsHelper.logEventChooseVideoType(App.getAppContext(), "Review Videos");
                // Goes straight to the forms list without involving the presenter.
                startActivity(new Intent(this, VideoFormsListActivity.class));
                break;

            case R.id.ib_settings:
                // The only click that is not logged.
                startActivity(new Intent(this, MainSettingsActivity.class));
                break;

        }
    }
}
