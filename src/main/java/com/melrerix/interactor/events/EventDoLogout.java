package com.melrerix.interactor.events;

/**
 * Event that calls to do logout operation
 */
public class EventDoLogout {
    //no needs to add anything here
}
