package com.melrerix.data.repositories.messagetemplatetags;

import com.melrerix.data.database.model.DBMessageTemplateTag;

import io.reactivex.Single;

import java.util.ArrayList;

/**
 * Supplies the message template tags as a Single that emits the whole list once.
 */
public interface IMessageTemplateTagsListRepository {

    /**
     * Get message template tags list
     *
     * @return Single
     */
    Single<ArrayList<DBMessageTemplateTag>> getTagsList();

}
