package app.slides.core.base.theme

/**
 * Settings shared by every theme's transitions.
 */
object ThemeConfig {
    /**
     * Frames made for each transition. The worker repeats the last one 8 more times, which fills
     * the preview's 30 steps per image.
     */
    const val frameCount = 22f
}
