/*
 * Declares Single-based operations to list video forms awaiting an SMS, build an SMS intent for
 * one, and remove one by form id.
 */
package com.melrerix.interactor.pendingsms;

import android.content.Intent;

import com.melrerix.data.database.model.DBVideoForm;

import io.reactivex.Single;

import java.util.ArrayList;

public interface IPendingSmsInteractor {

    Single<ArrayList<DBVideoForm>> getPendingSmsVideoFormsList();

    Single<Intent> createSmsIntent(DBVideoForm pendingSms);

    Single<Boolean> removePendingSms(String videoFormId);
}
