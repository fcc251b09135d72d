package com.melrerix.videosuite.ui.messagetemplateeditor.model.event;

/**
 * Event to show message template sources list
 */
public class EventOnShowMessageTemplateSourcesList {
}
