package com.melrerix.video.core.domain.model

/**
 * A percentage done, 0..100.
 */
data class Progress(val value: Int)
