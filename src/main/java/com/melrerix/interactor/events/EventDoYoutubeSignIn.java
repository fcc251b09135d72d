package com.melrerix.interactor.events;

/**
 * Event that is called to do youtube sign in.
 */
public class EventDoYoutubeSignIn {
}
