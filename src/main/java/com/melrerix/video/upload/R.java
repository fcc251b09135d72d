package com.melrerix.video.upload;

public final class R {
    private R() {
    }
}
