/*
 * Converts colors between packed ARGB integers and the CAM16 appearance model, keeping the results
 * in immutable CamColor values. fromArgb runs the sRGB channels through linearization, XYZ, CAM16
 * RGB, chromatic adaptation and a compressive response to get hue, chroma and lightness J, then
 * derives J* and the UCS a* and b*. fromJch builds the same fields directly from J, C and h.
 * toArgb runs the inverse chain from hue, chroma and lightness back to XYZ and hands the result to
 * ColorConverter. The matrices come from ColorMath, and both factory methods use
 * ViewingConditions.DEFAULT.
 */
package app.color;

import android.graphics.Color;

import androidx.annotation.NonNull;

import app.colorconvert.ColorConverter;
import app.colormath.ColorMath;

public final class CamColor {

    /**
     * CAM16-UCS lightness (J*)
     */
    public final float jstar;

    /**
     * CAM chroma (C)
     */
    public final float chroma;

    /**
     * CAM hue (h)
     */
    public final float hue;
    /**
     * CAM16-UCS a*
     */
    public final float astar;
    /**
     * CAM16-UCS b*
     */
    public final float bstar;
    /**
     * CAM lightness (J)
     */
    public final float lightness;

    /**
     * Stores the six values as given with no range checks; toArgb reads only hue, chroma and
     * lightness, so callers must keep jstar, astar and bstar consistent with them.
     */
    public CamColor(float hue, float chroma, float lightness, float jstar, float astar, float bstar) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.jstar = jstar;
        this.astar = astar;
        this.bstar = bstar;
    }

    @NonNull
    public static CamColor fromArgb(int argb) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;

        // XYZ for Color
        float xNl = ColorMath.linearize(Color.red(argb));
        float yNl = ColorMath.linearize(Color.green(argb));
        float zNl = ColorMath.linearize(Color.blue(argb));
        // XYZ comes from multiplying the linear sRGB triple by the 3x3 SRGB_TO_XYZ matrix, one row
        // per component.
        float x = xNl * ColorMath.SRGB_TO_XYZ[0][0] + yNl * ColorMath.SRGB_TO_XYZ[0][1] +
            zNl * ColorMath.SRGB_TO_XYZ[0][2];
        float y = xNl * ColorMath.SRGB_TO_XYZ[1][0] + yNl * ColorMath.SRGB_TO_XYZ[1][1] +
            zNl * ColorMath.SRGB_TO_XYZ[1][2];
        float z = xNl * ColorMath.SRGB_TO_XYZ[2][0] + yNl * ColorMath.SRGB_TO_XYZ[2][1] +
            zNl * ColorMath.SRGB_TO_XYZ[2][2];
        float[] xyz = {x, y, z};
        // RGB for Cam16
        float rT = xyz[0] * ColorMath.XYZ_TO_CAM16RGB[0][0] +
            xyz[1] * ColorMath.XYZ_TO_CAM16RGB[0][1] +
            xyz[2] * ColorMath.XYZ_TO_CAM16RGB[0][2];
        float gT = xyz[0] * ColorMath.XYZ_TO_CAM16RGB[1][0] +
            xyz[1] * ColorMath.XYZ_TO_CAM16RGB[1][1] +
            xyz[2] * ColorMath.XYZ_TO_CAM16RGB[1][2];
        float bT = xyz[0] * ColorMath.XYZ_TO_CAM16RGB[2][0] +
            xyz[1] * ColorMath.XYZ_TO_CAM16RGB[2][1] +
            xyz[2] * ColorMath.XYZ_TO_CAM16RGB[2][2];
        // Scaling each channel by rgbD applies the viewing conditions' chromatic adaptation before
        // the nonlinear response.
        float rD = viewingConditions.rgbD[0] * rT;
        float gD = viewingConditions.rgbD[1] * gT;
        float bD = viewingConditions.rgbD[2] * bT;
        // The absolute value is taken because Math.pow of a negative base with exponent 0.42 gives
        // NaN; Math.signum restores the sign in the next three lines.
        float rAF = (float) Math.pow(viewingConditions.fl * Math.abs(rD) / 100.0,
            0.42);
        float gAF = (float) Math.pow(viewingConditions.fl * Math.abs(gD) / 100.0,
            0.42);
        float bAF = (float) Math.pow(viewingConditions.fl * Math.abs(bD) / 100.0,
            0.42);
        // Each response stays below 400 in magnitude, because rAF/(rAF+27.13) only approaches 1 as
        // rAF grows.
        float rA = Math.signum(rD) * 400.0F * rAF / (rAF + 27.13F);
        float gA = Math.signum(gD) * 400.0F * gAF / (gAF + 27.13F);
        float bA = Math.signum(bD) * 400.0F * bAF / (bAF + 27.13F);
        // redness-greenness
        float a = (float) (11.0 * rA + -12.0 * gA + bA) / 11.0F;
        // yellowness-blueness
        float b = (float) (rA + gA - 2.0 * bA) / 9.0F;
        // auxiliary components
        float u = (20.0F * rA + 20.0F * gA + 21.0F * bA) / 20.0F;
        // p2 is the achromatic signal that feeds lightness J below.
        float p2 = (40.0F * rA + 20.0F * gA + bA) / 20.0F;
        // hue
        float atanDegrees = (float) Math.atan2(b, a) * 180.0F / (float) Math.PI;

        float hue;
        // atan2 returns -180 to 180 degrees, so a negative angle is moved into 0 to 360; for
        // example, -90 becomes 270.
        if (atanDegrees < 0) {
            hue = atanDegrees + 360.0F;
        } else if (atanDegrees >= 360) {
            hue = atanDegrees - 360.0F;
        } else {
            hue = atanDegrees;
        }

        float hueRadians = hue * (float) Math.PI / 180.0F;
        // J compares p2*nbb with the white's aw, raises the ratio to c*z and scales it to 100; a
        // color whose p2*nbb equals aw gets J = 100.
        float j = (float) Math.pow(p2 * viewingConditions.nbb / viewingConditions.aw,
            viewingConditions.c * viewingConditions.z) * 100.0F;
        // Hues below 20.14 are raised by 360 before the eccentricity term, so a hue of 10 is used
        // as 370.
        float huePrime = hue < 20.14 ? hue + 360.0F : hue;

        // eT is the hue-dependent eccentricity factor; with cos between -1 and 1 it stays between
        // 0.7 and 1.2.
        float eT = (float) (Math.cos(huePrime * Math.PI / 180.0 + 2.0) + 3.8) * 0.25F;
        float p1 = eT * 3846.1538F * viewingConditions.nc * viewingConditions.ncb;
        float t = p1 * (float) Math.sqrt(a * a + b * b) / (u + 0.305F);
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, viewingConditions.n), 0.73) * (float) Math.pow(t, 0.9);
        // Chroma scales with sqrt(J/100), so a color with J = 0 always gets chroma 0.
        float c = alpha * (float) Math.sqrt(j / 100.0);
        float m = viewingConditions.flRoot * c;
        // CAM16-UCS components
        float mPrime = (float) Math.log(m * 0.0228F + 1.0F) * 43.85965F;
        float aPrime = mPrime * (float) Math.cos(hueRadians);
        float bPrime = mPrime * (float) Math.sin(hueRadians);
        // J* = 1.7J/(0.007J+1); for J = 50 this is 85/1.35, about 62.96. The arguments follow the
        // constructor order: hue, chroma, lightness, jstar, astar, bstar.
        return new CamColor(hue, c, j, 1.7F * j / (0.007F * j + 1.0F), aPrime, bPrime);
    }

    /**
     * Creates a color from CAM lightness, chroma and hue in the default viewing conditions.
     */
    @NonNull
    public static CamColor fromJch(float lightness, float chroma, float hue) {
        // No forward conversion runs here; only the UCS coordinates are derived, using DEFAULT's
        // flRoot to turn chroma into colorfulness M with the same formulas as fromArgb.
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;

        float c = (float) chroma;
        float j = (float) lightness;

        float m = viewingConditions.flRoot * chroma;
        float mPrime = (float) Math.log(m * 0.0228 + 1.0) * 43.85965F;
        float hueRadians = hue * (float) Math.PI / 180.0F;
        float x = mPrime * (float) Math.cos(hueRadians);
        float y = mPrime * (float) Math.sin(hueRadians);

        return new CamColor(hue, c, j, 1.7F * lightness / (0.007F * lightness + 1.0F), x, y);
    }

    /**
     * @param viewingConditions Information about the environment where the color
     *                          was observed.
     * @return ARGB representation of color
     */
    public final int toArgb(@NonNull ViewingConditions viewingConditions) {
        float alpha;
        // Zero chroma or zero lightness forces alpha to 0, which also avoids dividing by sqrt(0);
        // t then becomes 0 and the color comes out achromatic.
        if (this.chroma == 0.0 || lightness == 0.0) {
            alpha = 0.0F;
        } else {
            alpha = this.chroma / (float) Math.sqrt(lightness / 100.0);
        }
        // t undoes the forward step alpha = k * t^0.9, where k = (1.64 - 0.29^n)^0.73.
        float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, viewingConditions.n), 0.73),
            1.0 / 0.9);
        double hRad = this.hue * (float) Math.PI / 180.0F;

        float eHue = (float) (Math.cos(hRad + 2.0) + 3.8) * 0.25F;
        // ac undoes J = 100 * (A/aw)^(c*z) and recovers the achromatic signal from lightness.
        float ac = viewingConditions.aw * (float) Math.pow(this.lightness / 100.0, 1.0 / viewingConditions.c / viewingConditions.z);
        float p1 = eHue * 3846.1538F * viewingConditions.nc * viewingConditions.ncb;
        float p2 = ac / viewingConditions.nbb;
        float hSin = (float) Math.sin(hRad);
        float hCos = (float) Math.cos(hRad);
        // gamma solves for the opponent magnitude from t, p1 and p2; when t is 0, a and b are 0
        // and all three responses below equal 460*p2/1403.
        float gamma = 23.0F * (p2 + 0.305F) * t / (23.0F * p1 + 11.0F * t * hCos + 108.0F * t * hSin);
        float a = gamma * hCos;
        float b = gamma * hSin;
        float rA = (460.0F * p2 + 451.0F * a + 288.0F * b) / 1403.0F;
        float gA = (460.0F * p2 - 891.0F * a - 261.0F * b) / 1403.0F;
        float bA = (460.0F * p2 - 220.0F * a - 6300.0F * b) / 1403.0F;

        // Math.max clamps the base to 0 when a response exceeds 400 in magnitude, where the
        // formula turns negative and Math.pow with exponent 1/0.42 would return NaN.
        float rCScaled = (float) Math.max(0, 27.13 * Math.abs(rA) / (400.0 - Math.abs(rA)));
        float rC = Math.signum(rA) * (100.0F / viewingConditions.fl) * (float) Math.pow(rCScaled, 1.0 / 0.42);
        float gCScaled = (float) Math.max(0, 27.13 * Math.abs(gA) / (400.0 - Math.abs(gA)));
        float gC = Math.signum(gA) * (100.0F / viewingConditions.fl) * (float) Math.pow(gCScaled, 1.0 / 0.42);
        float bCScaled = (float) Math.max(0, 27.13 * Math.abs(bA) / (400.0 - Math.abs(bA)));
        float bC = Math.signum(bA) * (100.0F / viewingConditions.fl) * (float) Math.pow(bCScaled, 1.0 / 0.42);
        // Dividing by rgbD undoes the chromatic adaptation that fromArgb applies.
        float rF = rC / viewingConditions.rgbD[0];
        float gF = gC / viewingConditions.rgbD[1];
        float bF = bC / viewingConditions.rgbD[2];

        float x = ColorMath.CAM16RGB_TO_XYZ[0][0] * rF + ColorMath.CAM16RGB_TO_XYZ[0][1] * gF
            + ColorMath.CAM16RGB_TO_XYZ[0][2] * bF;
        float y = ColorMath.CAM16RGB_TO_XYZ[1][0] * rF + ColorMath.CAM16RGB_TO_XYZ[1][1] * gF
            + ColorMath.CAM16RGB_TO_XYZ[1][2] * bF;
        float z = ColorMath.CAM16RGB_TO_XYZ[2][0] * rF + ColorMath.CAM16RGB_TO_XYZ[2][1] * gF
            + ColorMath.CAM16RGB_TO_XYZ[2][2] * bF;

        // Packing into ARGB, including any gamma encoding, is left to ColorConverter.xyzToArgb.
        return ColorConverter.xyzToArgb(x, y, z);
    }
}
