/*
 * Loads vehicle makes through an interactor and moves a bound view through progress, error and
 * list states, and also handles a chosen make. Binding starts a load at once, and unbinding drops
 * the view and disposes every request tracked in a shared CompositeDisposable. Each callback
 * returns early when no view is bound, so late results are ignored. A chosen make is either stored
 * in a shared view model when the host is the promo videos screen, or saved through the interactor
 * before going back.
 */
package com.melrerix.videosuite.ui.vehiclemakes.presenter;

import android.widget.Toast;

import androidx.annotation.Nullable;

import com.melrerix.data.repositories.makeslist.model.DataVehicleMake;
import com.melrerix.interactor.vehiclemakes.IVehicleMakesInteractor;
import com.melrerix.interactor.vehiclemakes.VehicleMakesInteractor;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.ui.promovideos.view.PromoVideosActivity;
import com.melrerix.videosuite.ui.promovideos.viewmodel.PromoVideosViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;

public class VehicleMakesListPresenter implements IVehicleMakesList.Presenter {

    @Nullable
    private IVehicleMakesList.View mView;
    private IVehicleMakesInteractor mInteractor = new VehicleMakesInteractor(App.getAppContext());
    /**
     * Holds the disposables of running requests; once disposed it is replaced rather than reused,
     * because a disposed CompositeDisposable disposes anything added to it straight away.
     */
    private CompositeDisposable mSubscriptions;

    @Override
    public void bindView(IVehicleMakesList.View view) {
        mView = view;
        onRefresh();
    }

    @Override
    public void unBindView() {
        mView = null;

        // Disposing cancels requests still in flight, so their callbacks do not reach a screen
        // that has stopped.
        if (mSubscriptions != null && !mSubscriptions.isDisposed())
            mSubscriptions.dispose();

    }

    @Override
    public void onRefresh() {

        // mView is used here without a null check, so a view must already be bound; bindView keeps
        // this rule by assigning it before calling here.
        mView.hideError();
        mView.showProgress();

        if (mSubscriptions == null || mSubscriptions.isDisposed())
            mSubscriptions = new CompositeDisposable();

        // doOnSubscribe registers each subscription in mSubscriptions so unBindView can cancel it.
        mInteractor.getVehicleMakesList()
                .doOnSubscribe(mSubscriptions::add)
                .subscribe(new DisposableSingleObserver<ArrayList<DataVehicleMake>>() {
                    @Override
                    public void onSuccess(ArrayList<DataVehicleMake> dataVehicleMakes) {
                        if (mView == null) return;
                        mView.hideProgress();
                        mView.updateList(dataVehicleMakes);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) return;
                        mView.hideProgress();
                        mView.showError(e.getLocalizedMessage());
                    }
                });
    }

    @Override
    public void onMakeSelected(DataVehicleMake dataVehicleMake) {
        if (mSubscriptions == null || mSubscriptions.isDisposed())
            mSubscriptions = new CompositeDisposable();

        //If PromoVideosActivity is the host
        if (mView!=null && mView.getActivity() instanceof PromoVideosActivity) {
            //save in a temporary view model
            PromoVideosViewModel.Companion.getLegacySelectedMake().setValue(dataVehicleMake.getName());
            // Triggers the activity's back action right after storing the name, skipping the
            // interactor save entirely.
            mView.getActivity().onBackPressed();
            return;
        }

        //otherwise, save via the interactor
        mInteractor.updateSelectedMake(dataVehicleMake)
                .doOnSubscribe(mSubscriptions::add)
                .subscribe(new DisposableSingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        if (mView == null) return;
                        // Back is triggered only after the save succeeds; on failure the user
                        // stays on this screen and sees a toast instead.
                        mView.getActivity().onBackPressed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) return;
                        Toast.makeText(mView.getActivity(), e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    }
                });

    }
}
