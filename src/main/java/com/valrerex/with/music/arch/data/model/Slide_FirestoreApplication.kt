/*
 * Holds four optional, mutable strings that all default to null, so it can be built with no
 * arguments.
 */
package com.valrerex.with.music.arch.data.model

data class Slide_FirestoreApplication
    constructor(
        var name: String? = null,
        var icon: String? = null,
        var url: String? = null,
        var type: String? = null
    )
