package app.color;

import app.colormath.ColorMath;

/**
 * CAM16 viewing conditions (Li et al. 2017) and the values the model derives from them.
 */
public final class ViewingConditions {

    /**
     * sRGB D65 white, adapting luminance 200/π · Y(L* 50) / 100 cd/m², background L* 50, average
     * surround, illuminant not discounted. Y(L* 50) = 100 · (66 / 116)³.
     */
    public static final ViewingConditions DEFAULT = new ViewingConditions(
        new float[]{95.045593F, 100.0F, 108.905775F},
        (float) (200.0 / Math.PI * Math.pow(66.0 / 116.0, 3.0)),
        (float) (100.0 * Math.pow(66.0 / 116.0, 3.0)),
        1.0F, 0.69F, 1.0F);

    public final float n;
    public final float aw;
    public final float nbb;
    public final float ncb;
    public final float c;
    public final float nc;
    public final float[] rgbD;
    public final float fl;
    public final float flRoot;
    public final float z;

    /**
     * @param whitePoint        XYZ of the adopted white
     * @param adaptingLuminance L_A in cd/m²
     * @param backgroundY       Y of the background, on the white's scale
     * @param f                 surround factor F
     * @param c                 surround impact c
     * @param nc                chromatic induction factor N_c
     */
    private ViewingConditions(float[] whitePoint, float adaptingLuminance, float backgroundY,
                              float f, float c, float nc) {
        float[][] m = ColorMath.XYZ_TO_CAM16RGB;
        float[] rgbW = new float[3];
        for (int i = 0; i < 3; i++) {
            rgbW[i] = m[i][0] * whitePoint[0] + m[i][1] * whitePoint[1] + m[i][2] * whitePoint[2];
        }
        float d = f * (1.0F - (float) Math.exp((-adaptingLuminance - 42.0F) / 92.0F) / 3.6F);
        d = Math.max(0.0F, Math.min(1.0F, d));
        rgbD = new float[3];
        for (int i = 0; i < 3; i++) {
            rgbD[i] = d * whitePoint[1] / rgbW[i] + 1.0F - d;
        }
        float k = 1.0F / (5.0F * adaptingLuminance + 1.0F);
        float k4 = k * k * k * k;
        fl = k4 * adaptingLuminance
            + 0.1F * (1.0F - k4) * (1.0F - k4) * (float) Math.cbrt(5.0 * adaptingLuminance);
        flRoot = (float) Math.pow(fl, 0.25);
        n = backgroundY / whitePoint[1];
        z = 1.48F + (float) Math.sqrt(n);
        nbb = 0.725F / (float) Math.pow(n, 0.2);
        ncb = nbb;
        this.c = c;
        this.nc = nc;
        // The standard's +0.1 per channel and -0.305 cancel; CamColor leaves both out, so does Aw.
        float[] rgbA = new float[3];
        for (int i = 0; i < 3; i++) {
            float af = (float) Math.pow(fl * rgbD[i] * rgbW[i] / 100.0, 0.42);
            rgbA[i] = 400.0F * af / (af + 27.13F);
        }
        aw = (2.0F * rgbA[0] + rgbA[1] + 0.05F * rgbA[2]) * nbb;
    }
}
