package com.valrerex.with.music.model

import app.slides.core.base.theme.mask.CircleMask
import app.slides.core.base.theme.mask.FadeMask
import app.slides.core.base.theme.mask.MaskTheme
import app.slides.core.base.theme.mask.WipeMask
import com.valrerex.with.music.R

/**
 * The slideshow themes. Each has the transitions used in turn between photos, its thumbnail and
 * its music; its name is the folder its frames are written to.
 */
enum class Slide_THEMES(val theme: List<MaskTheme>, val themeDrawable: Int, val themeMusic: Int) {
    None(listOf(FadeMask()), R.drawable.slide_theme_none, R.raw.slide_theme_none),
    Wipe(listOf(WipeMask()), R.drawable.slide_theme_wipe, R.raw.slide_theme_wipe),
    Circle(listOf(CircleMask()), R.drawable.slide_theme_circle, R.raw.slide_theme_circle)
}
