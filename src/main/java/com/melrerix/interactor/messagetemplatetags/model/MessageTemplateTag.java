package com.melrerix.interactor.messagetemplatetags.model;

/**
 * A placeholder tag that can be put into a message template; the UI twin of DBMessageTemplateTag.
 */
public class MessageTemplateTag {

    private int id;
    private String name;
    private String code;

    public MessageTemplateTag(int id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
