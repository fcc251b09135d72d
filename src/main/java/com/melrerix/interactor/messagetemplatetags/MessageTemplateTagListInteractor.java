/*
 * Loads message template tags from the repository and turns each database record into a UI model
 * holding its id, name and code. The repository's Single drives the work, and the conversion runs
 * inside flatMap. Subscription is placed on the IO scheduler and results are delivered on the
 * Android main thread, so callers can update views directly.
 */
package com.melrerix.interactor.messagetemplatetags;

import android.content.Context;

import com.melrerix.data.database.model.DBMessageTemplateTag;
import com.melrerix.data.repositories.messagetemplatetags.IMessageTemplateTagsListRepository;
import com.melrerix.data.repositories.messagetemplatetags.MessageTemplateTagsListRepository;
import com.melrerix.interactor.messagetemplatetags.model.MessageTemplateTag;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class MessageTemplateTagListInteractor implements IMessageTemplateTagListInteractor {

    private IMessageTemplateTagsListRepository mRepository;


    /**
     * Constructor
     */
    public MessageTemplateTagListInteractor(Context appContext) {
        mRepository = new MessageTemplateTagsListRepository();
    }

    @Override
    public Single<ArrayList<MessageTemplateTag>> getTagsList() {
        return mRepository
                .getTagsList()

                //convert DB models to UI models
                .flatMap(messageTemplateTags -> {

                    // A new list is built in the order the repository emits the records, and an
                    // empty repository list gives an empty result.
                    ArrayList<MessageTemplateTag> tagsList = new ArrayList<>();


                    for (DBMessageTemplateTag dbTag : messageTemplateTags) {
                        tagsList.add(
                                new MessageTemplateTag(
                                        dbTag.getId(),
                                        dbTag.getName(),
                                        dbTag.getCode()
                                )
                        );
                    }

                    // Single.just passes the converted list on, and the subscribeOn below places
                    // the subscription to the repository Single on the IO scheduler.
                    return Single.just(tagsList);
                })

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
