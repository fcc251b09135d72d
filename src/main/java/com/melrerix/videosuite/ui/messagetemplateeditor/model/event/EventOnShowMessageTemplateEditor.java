package com.melrerix.videosuite.ui.messagetemplateeditor.model.event;

/**
 * Event to show message template editor
 */
public class EventOnShowMessageTemplateEditor {
}
