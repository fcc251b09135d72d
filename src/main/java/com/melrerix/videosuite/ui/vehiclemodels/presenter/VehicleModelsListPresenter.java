/*
 * Loads vehicle models through the interactor and pushes progress, errors and the resulting list
 * to the bound view. It also handles a picked model, either by writing it into the promo videos
 * view model or by saving it through the interactor, and then goes back. bindView starts a load at
 * once. unBindView clears the view and disposes every pending subscription, and result callbacks
 * that still arrive do nothing because they check mView first. All requests share one
 * CompositeDisposable, which is recreated before a request once it has been disposed.
 */
package com.melrerix.videosuite.ui.vehiclemodels.presenter;

import android.widget.Toast;

import com.melrerix.data.repositories.makeslist.model.DataVehicleMake;
import com.melrerix.data.repositories.modelslist.model.DataVehicleModel;
import com.melrerix.interactor.vehiclemodels.IVehicleModelsInteractor;
import com.melrerix.interactor.vehiclemodels.VehicleModelsInteractor;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.ui.promovideos.view.PromoVideosActivity;
import com.melrerix.videosuite.ui.promovideos.viewmodel.PromoVideosViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;

public class VehicleModelsListPresenter implements
        IVehicleModelsList.Presenter {

    /**
     * Null between unBindView and the next bindView; every result callback checks it before
     * touching the view.
     */
    private IVehicleModelsList.View mView;
    private IVehicleModelsInteractor mInteractor;
    /**
     * Collects each in-flight request so unBindView can cancel them together; a disposed instance
     * disposes anything added later, so it is replaced before new requests.
     */
    private CompositeDisposable mSubscriptions;

    public VehicleModelsListPresenter() {
        // Built from the application context, so the interactor exists before any view is bound.
        mInteractor = new VehicleModelsInteractor(App.getAppContext());
    }

    @Override
    public void bindView(IVehicleModelsList.View view) {
        mView = view;
        // Binding triggers a load, so each bind refreshes the list.
        onRefresh();
    }

    @Override
    public void unBindView() {
        mView = null;
        if (mSubscriptions != null && !mSubscriptions.isDisposed())
            mSubscriptions.dispose();
    }

    @Override
    public void onRefresh() {
        // mView is dereferenced here before any check, so onRefresh must only run while a view is
        // bound.
        mView.hideError();
        mView.showProgress();

        if (mSubscriptions == null || mSubscriptions.isDisposed())
            mSubscriptions = new CompositeDisposable();

        // On the promo videos screen the selected make is taken from its view model
        DataVehicleMake selectedVehicleMake;
        // Only on the promo videos screen is a make passed, built from the name held in the view
        // model's legacy selected make; other hosts pass null and leave the choice to the
        // interactor.
        if (mView != null
                && mView.getActivity() instanceof PromoVideosActivity) {
            String appBarTitle = PromoVideosViewModel.Companion.getLegacySelectedMake().getValue();
            selectedVehicleMake = new DataVehicleMake();
            selectedVehicleMake.setName(appBarTitle);
        } else {
            selectedVehicleMake = null;
        }

        // Registering the upstream disposable on subscribe lets unBindView cancel the request
        // before it completes.
        mInteractor.getVehicleModelsList(selectedVehicleMake).doOnSubscribe(disposable -> mSubscriptions.add(disposable))
                .subscribe(new DisposableSingleObserver<ArrayList<DataVehicleModel>>() {
                    @Override
                    public void onSuccess(ArrayList<DataVehicleModel> dataVehicleMakeList) {
                        // The view may have been unbound while the request ran; the result is then
                        // dropped.
                        if (mView == null)
                            return;

                        mView.hideProgress();
                        mView.updateList(dataVehicleMakeList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null)
                            return;

                        mView.hideProgress();
                        mView.showError(e.getLocalizedMessage());
                    }
                });
    }

    @Override
    public void onModelSelected(DataVehicleModel dataVehicleModel) {
        // Same recreate rule as onRefresh, since unBindView may have disposed the container.
        if (mSubscriptions == null || mSubscriptions.isDisposed())
            mSubscriptions = new CompositeDisposable();

        // On the promo videos screen the model name is written to the view model and the screen
        // goes back at once, without the interactor; elsewhere the model is saved first and the
        // screen goes back only on success, with a short toast on failure.
        if (mView != null
                && mView.getActivity() instanceof PromoVideosActivity) {
            PromoVideosViewModel.Companion.getLegacySelectedModel().setValue(dataVehicleModel.getName());
            mView.getActivity().onBackPressed();
        } else {
            mInteractor
                    .updateSelectedModel(dataVehicleModel)
                    .doOnSubscribe(disposable -> mSubscriptions.add(disposable))
                    .subscribe(new DisposableSingleObserver<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            if (mView == null)
                                return;

                            mView.getActivity().onBackPressed();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView == null)
                                return;

                            Toast.makeText(mView.getActivity(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }
}
