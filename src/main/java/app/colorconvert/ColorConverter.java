package app.colorconvert;

import android.graphics.Color;

public final class ColorConverter {

    /**
     * CIE XYZ to linear sRGB, the inverse of ColorMath.SRGB_TO_XYZ.
     */
    private static final float[][] XYZ_TO_SRGB = {
        {3.24096994F, -1.53738318F, -0.49861076F},
        {-0.96924364F, 1.87596750F, 0.04155506F},
        {0.05563008F, -0.20397696F, 1.05697151F},
    };

    /**
     * CIE XYZ (white Y = 100) to opaque sRGB; each channel is rounded and clamped to 0-255.
     */
    public static int xyzToArgb(float x, float y, float z) {
        int[] rgb = new int[3];
        for (int i = 0; i < 3; i++) {
            float linear = (XYZ_TO_SRGB[i][0] * x + XYZ_TO_SRGB[i][1] * y + XYZ_TO_SRGB[i][2] * z) / 100.0F;
            float v = linear <= 0.0031308F ? linear * 12.92F
                : 1.055F * (float) Math.pow(linear, 1.0 / 2.4) - 0.055F;
            rgb[i] = Math.max(0, Math.min(255, Math.round(v * 255.0F)));
        }
        return Color.rgb(rgb[0], rgb[1], rgb[2]);
    }
}
