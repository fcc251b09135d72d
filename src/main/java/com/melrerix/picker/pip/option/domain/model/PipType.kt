/*
 * Enum order here is the display order used by optionsList.
 */
package com.melrerix.picker.pip.option.domain.model

enum class PipType {
    RECORD,
    ADD_FROM_PHONE,
    PRE_RECORDED,
    VOICEOVER,
    SKIP;
}
