/*
 * Holds an album's id and name, plus an optional thumbnail string that can be changed.
 */
package com.valrerex.with.music.arch.data.model

data class Slide_Album
constructor(
    val id: Long,
    val name: String,
    var thumb: String? = null
)
