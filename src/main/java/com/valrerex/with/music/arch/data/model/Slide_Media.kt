/*
 * Links an image id and photo path to its album; count is mutable and is left out of equality.
 */
package com.valrerex.with.music.arch.data.model

data class Slide_Media
constructor(
    @JvmField val id: Long,
    @JvmField val photo: String,
    @JvmField val album: Slide_Album
) {
    var count = 0
}
