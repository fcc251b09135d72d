/*
 * Lets gallery fragments toggle the host activity's loading indicator.
 */
package com.melrerix.videosuite.ui.mediagallery.view;

interface IMediaGallery {
    void showProgressLoading();

    void hideProgressLoading();
}
