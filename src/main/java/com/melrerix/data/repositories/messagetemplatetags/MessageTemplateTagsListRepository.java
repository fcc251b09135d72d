/*
 * Wraps the static tag list from DBMessageTemplateTag in a Single, so the list is read when a
 * subscriber arrives rather than when this method is called.
 */
package com.melrerix.data.repositories.messagetemplatetags;

import com.melrerix.data.database.model.DBMessageTemplateTag;

import io.reactivex.Single;

import java.util.ArrayList;

public class MessageTemplateTagsListRepository implements IMessageTemplateTagsListRepository {

    @Override
    public Single<ArrayList<DBMessageTemplateTag>> getTagsList() {
        return Single.create(emitter -> {
            if(emitter.isDisposed()) return;
            emitter.onSuccess(DBMessageTemplateTag.getTagsList());
        });
    }
}
