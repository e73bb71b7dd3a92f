/*
 * Checks CAM16 colour conversion: ARGB to CamColor and back for six colours under the default
 * viewing conditions, and red's hue, chroma and lightness against known values. It also checks
 * that rebuilding a colour from red's J, C and h gives the same J*, a* and b*, and gives red
 * again.
 */
package app.color;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CamColorTest {

    /**
     * Alpha must match exactly, while each of red, green and blue may be off by one step out of
     * 255.
     */
    private static void assertArgb(int expected, int actual) {
        assertEquals(Color.alpha(expected), Color.alpha(actual));
        assertEquals(Color.red(expected), Color.red(actual), 1);
        assertEquals(Color.green(expected), Color.green(actual), 1);
        assertEquals(Color.blue(expected), Color.blue(actual), 1);
    }

    @Test
    public void argbRoundTripsAndRedHasCam16HueAndChroma() {
        // Black takes the zero-chroma path of toArgb.
        for (int argb : new int[]{Color.RED, 0xFF808080, Color.BLUE, 0xFF3A9F5C, Color.WHITE, Color.BLACK}) {
            assertArgb(argb, CamColor.fromArgb(argb).toArgb(ViewingConditions.DEFAULT));
        }
        CamColor red = CamColor.fromArgb(Color.RED);
        // Li et al. 2017 equations with these viewing conditions give h 27.41, C 113.36, J 46.45.
        assertEquals(27.41, red.hue, 0.05);
        assertEquals(113.36, red.chroma, 0.1);
        assertEquals(46.45, red.lightness, 0.05);
        CamColor jch = CamColor.fromJch(red.lightness, red.chroma, red.hue);
        assertEquals(red.jstar, jch.jstar, 1e-3);
        assertEquals(red.astar, jch.astar, 1e-3);
        assertEquals(red.bstar, jch.bstar, 1e-3);
        assertArgb(Color.RED, jch.toArgb(ViewingConditions.DEFAULT));
    }
}
