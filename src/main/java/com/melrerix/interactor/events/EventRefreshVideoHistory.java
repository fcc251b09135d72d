package com.melrerix.interactor.events;

/**
 * Carries no data; the event type alone is the signal to subscribers.
 */
public class EventRefreshVideoHistory {
    //Nothing to add
}
