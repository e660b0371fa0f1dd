// Stand-in for the RenderScript support library (not served by the registry, and the host has no
// RenderScript driver): the context needs no device, the work is done on the CPU.
package android.support.v8.renderscript;

import android.content.Context;

public final class RenderScript {

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
    }
}
