// Stand-in for the RenderScript support library's blur intrinsic: a box blur on the CPU, across
// each row and then down each column.
package android.support.v8.renderscript;

public final class ScriptIntrinsicBlur {
    private float radius = 5;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    /** Writes the blurred input into output, which has the input's size. */
    public void forEach(Allocation output) {
        int[] across = new int[input.pixels.length];
        blur(input.pixels, across, input.height, input.width, input.width, 1);
        blur(across, output.pixels, input.width, input.height, 1, input.width);
    }

    /**
     * Sets each channel of each pixel to its mean over the 2 * radius + 1 pixels around it on its
     * line, the end pixels standing in past the ends. Lines start lineStep apart in the arrays and
     * hold length pixels, step apart.
     */
    private void blur(int[] src, int[] dst, int lines, int length, int lineStep, int step) {
        int r = Math.round(radius);
        int size = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int shift = 0; shift < 32; shift += 8) {
                int sum = 0;
                for (int i = -r; i <= r; i++) {
                    sum += src[start + Math.min(Math.max(i, 0), length - 1) * step] >>> shift & 0xff;
                }
                for (int i = 0; i < length; i++) {
                    int at = start + i * step;
                    dst[at] = (shift == 0 ? 0 : dst[at]) | sum / size << shift;
                    sum += (src[start + Math.min(i + r + 1, length - 1) * step] >>> shift & 0xff)
                            - (src[start + Math.max(i - r, 0) * step] >>> shift & 0xff);
                }
            }
        }
    }
}
