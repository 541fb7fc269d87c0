package com.dallalix.vconf.sdk.utils.view;

public final class ResolutionHelper {

    /** Scale the source to the largest size of its aspect ratio that fits inside the target. */
    public static final int MODE_FIT_INSIDE = 1;

    private ResolutionHelper() {
    }

    /**
     * The size {width, height} the source (srcW x srcH) takes in the target (dstW x dstH) under
     * mode, e.g. 16x9 in 1000x1000 with MODE_FIT_INSIDE gives 1000x562.
     */
    public static int[] adjust(int srcW, int srcH, int dstW, int dstH, int mode) {
        if (mode != MODE_FIT_INSIDE) {
            throw new IllegalArgumentException("unsupported mode " + mode);
        }
        if (srcW <= 0 || srcH <= 0) {
            return new int[]{dstW, dstH};
        }
        // Compare srcW/srcH with dstW/dstH without dividing.
        if ((long) srcW * dstH >= (long) dstW * srcH) {
            return new int[]{dstW, (int) ((long) dstW * srcH / srcW)};
        }
        return new int[]{(int) ((long) dstH * srcW / srcH), dstH};
    }
}
