package com.valrerex.with.music.arch.data.model

data class Slide_Media
constructor(
    val id: Long,
    val photo: String,
    val album: Slide_Album
) {
    // Declared in the body, so it is left out of equals, hashCode, copy and toString.
    var count = 0
}
