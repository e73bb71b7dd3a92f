/*
 * Checks d_2 against a Bundle and the platform AudioAttributes. The first test expects a Bundle
 * with int keys "0" to "3" to give an object equal to one built by the chained setters from the
 * same four values. It also expects dA() to carry those values and to return the same instance
 * when called again. The second test expects an empty Bundle to give d_2.jD with a fixed hash code
 * and media usage.
 */
package com.applovin.exoplayer2.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.media.AudioAttributes;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioAttributesTest {

    @Test
    public void rebuildsFromBundleAndMakesAttributes() {
        Bundle bundle = new Bundle();
        bundle.putInt("0", AudioAttributes.CONTENT_TYPE_MUSIC);
        bundle.putInt("1", AudioAttributes.FLAG_AUDIBILITY_ENFORCED);
        bundle.putInt("2", AudioAttributes.USAGE_GAME);
        bundle.putInt("3", AudioAttributes.ALLOW_CAPTURE_BY_NONE);
        // Read through d_2.br's fromBundle, then compared by equals with the object built from the
        // same four values.
        d_2 attrs = d_2.br.fromBundle(bundle);
        assertEquals(new d_2.a_2().ar(AudioAttributes.CONTENT_TYPE_MUSIC).as(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                .at(AudioAttributes.USAGE_GAME).au(AudioAttributes.ALLOW_CAPTURE_BY_NONE).dB(), attrs);

        AudioAttributes built = attrs.dA();
        assertEquals(AudioAttributes.CONTENT_TYPE_MUSIC, built.getContentType());
        // Only the enforced-audibility bit is compared, so any other flag bits in the built
        // attributes don't affect the test.
        assertEquals(AudioAttributes.FLAG_AUDIBILITY_ENFORCED, built.getFlags() & AudioAttributes.FLAG_AUDIBILITY_ENFORCED);
        assertEquals(AudioAttributes.USAGE_GAME, built.getUsage());
        assertEquals(AudioAttributes.ALLOW_CAPTURE_BY_NONE, built.getAllowedCapturePolicy());
        // A second call must return the very same instance.
        assertSame(built, attrs.dA());
    }

    @Test
    public void emptyBundleGivesDefaults() {
        // This bundle is read through z_2.a's fromBundle, and the result must still equal d_2.jD.
        d_2 attrs = z_2.a.fromBundle(new Bundle());
        assertEquals(d_2.jD, attrs);
        // The hash code is pinned to this exact value.
        assertEquals(15699889, attrs.hashCode());
        assertEquals(AudioAttributes.USAGE_MEDIA, attrs.dA().getUsage());
    }
}
