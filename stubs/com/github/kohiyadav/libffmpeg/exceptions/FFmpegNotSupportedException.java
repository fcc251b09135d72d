/*
 * Stand-in for libffmpeg's FFmpegNotSupportedException (not served by any registry). The stand-in
 * FFmpeg reports a missing program through its handler instead of throwing this.
 */
package com.github.kohiyadav.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {

    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
