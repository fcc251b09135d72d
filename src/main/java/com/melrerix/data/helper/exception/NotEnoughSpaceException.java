package com.melrerix.data.helper.exception;

/**
 * Thrown when the storage has less free space than a new video needs.
 */
public class NotEnoughSpaceException extends Exception {

    public NotEnoughSpaceException() {
        super("Not enough free space on the storage");
    }
}
