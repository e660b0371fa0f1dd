// Stand-in for the RenderScript support library: the pixel type of a script's allocations.
package android.support.v8.renderscript;

public final class Element {

    private Element() {
    }

    /** Four 8-bit channels, the pixels of an ARGB_8888 bitmap. */
    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
