/* Stand-in for libffmpeg's FFmpegCommandAlreadyRunningException (not served by any registry). */
package com.github.kohiyadav.libffmpeg.exceptions;

public class FFmpegCommandAlreadyRunningException extends Exception {

    public FFmpegCommandAlreadyRunningException(String message) {
        super(message);
    }
}
