/*
 * Kinds of file, each choosing its own directory and name pattern.
 */
package com.melrerix.filestorage

enum class FileType {
    NONE,
    TEMP_VIDEO,
    TEMP_VOICE,
    PIP_PRERECORDED,
    MUSIC
}
