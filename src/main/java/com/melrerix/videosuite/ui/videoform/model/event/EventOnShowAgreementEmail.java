/*
 * Field-less event posted on the default EventBus after the agreement PDF is created.
 */
package com.melrerix.videosuite.ui.videoform.model.event;

public class EventOnShowAgreementEmail {
}
