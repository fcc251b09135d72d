package com.melrerix.interactor.messagetemplateseditor.model;

/**
 * Where a message template is used (email or SMS); the UI twin of DBMessageTemplateSource.
 */
public class MessageTemplateSource {

    private int id;
    private String name;

    public MessageTemplateSource(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
