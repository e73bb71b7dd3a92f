package app.colormath;

public final class ColorMath {

    /**
     * Linear sRGB to CIE XYZ, from the IEC 61966-2-1 primaries and D65 white (x 0.3127, y 0.3290).
     */
    public static final float[][] SRGB_TO_XYZ = {
        {0.41239080F, 0.35758434F, 0.18048079F},
        {0.21263901F, 0.71516868F, 0.07219232F},
        {0.01933082F, 0.11919478F, 0.95053215F},
    };

    /**
     * CIE XYZ to CAM16 cone responses (M16, Li et al. 2017).
     */
    public static final float[][] XYZ_TO_CAM16RGB = {
        {0.401288F, 0.650173F, -0.051461F},
        {-0.250268F, 1.204414F, 0.045854F},
        {-0.002079F, 0.048952F, 0.953127F},
    };

    /**
     * Inverse of XYZ_TO_CAM16RGB.
     */
    public static final float[][] CAM16RGB_TO_XYZ = {
        {1.86206786F, -1.01125463F, 0.14918678F},
        {0.38752654F, 0.62144744F, -0.00897399F},
        {-0.01584150F, -0.03412294F, 1.04996444F},
    };

    /**
     * sRGB component 0-255 to linear light 0-100.
     */
    public static float linearize(int component) {
        float v = component / 255.0F;
        return (v <= 0.04045F ? v / 12.92F : (float) Math.pow((v + 0.055) / 1.055, 2.4)) * 100.0F;
    }
}
