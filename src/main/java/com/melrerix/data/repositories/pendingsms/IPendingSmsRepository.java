/*
 * Declares Single-returning operations for pending SMS: list them, load video forms by ID, build
 * an SMS body for a form, and remove a pending entry by form ID.
 */
package com.melrerix.data.repositories.pendingsms;

import com.melrerix.data.database.model.DBPendingSms;
import com.melrerix.data.database.model.DBVideoForm;

import io.reactivex.Single;

import java.util.ArrayList;

public interface IPendingSmsRepository {

    Single<ArrayList<DBPendingSms>> getPendingSmsList();

    Single<ArrayList<DBVideoForm>> getVideoFormList(ArrayList<String> videoFormList);

    Single<String> createSmsBody(DBVideoForm videoForm);

    Single<Boolean> removePendingSms(String videoFormId);

}
