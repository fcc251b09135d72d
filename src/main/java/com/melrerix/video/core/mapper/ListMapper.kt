/*
 * Maps mixed lists of temp video, picture-in-picture and voice-over items one element at a time.
 * Each element's runtime type picks the matching per-type mapper, and list order is kept.
 */
package com.melrerix.video.core.mapper

import com.melrerix.data.database.model.DBTempPipVideo
import com.melrerix.data.database.model.DBTempVideo
import com.melrerix.data.database.model.DBTempVoiceOver
import com.melrerix.video.core.data.model.TempPipVideoData
import com.melrerix.video.core.data.model.TempVideoData
import com.melrerix.video.core.data.model.TempVoiceAudioData

fun List<Any>.toDomain(): List<Any> = this.map {
    // Any element type not listed here aborts the whole mapping with a Throwable, so no partial
    // list is returned.
    when (it){
        is TempVideoData -> it.toDomain()
        is TempPipVideoData -> it.toDomain()
        is TempVoiceAudioData -> it.toDomain()
        else -> throw Throwable("Type $this is not defined in ListMapper.toDomain() function")
    }
}

/**
 * The same videoFormId is passed to every element's mapper, so all resulting items are tagged with
 * one form.
 */
fun List<Any>.localToData(videoFormId: String): List<Any> = this.map {
    when (it){
        is DBTempVideo -> it.localToData(videoFormId)
        is DBTempPipVideo -> it.localToData(videoFormId)
        is DBTempVoiceOver -> it.localToData(videoFormId)
        else -> throw Throwable("Type $this is not defined in ListMapper.localToData() function")
    }
}
