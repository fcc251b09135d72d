/*
 * Declares the contract for loading message template tags asynchronously as one list of UI models.
 */
package com.melrerix.interactor.messagetemplatetags;

import com.melrerix.interactor.messagetemplatetags.model.MessageTemplateTag;

import io.reactivex.Single;

import java.util.ArrayList;

public interface IMessageTemplateTagListInteractor {

    Single<ArrayList<MessageTemplateTag>> getTagsList();
}
