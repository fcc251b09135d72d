package com.melrerix.video.send;

/**
 * The dummy class is using to force triggering to generate {@link androidx.databinding.DataBinderMapper}
 */
public class DataBindingTriggerClass {
}
