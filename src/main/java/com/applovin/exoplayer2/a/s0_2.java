/*
 * Stands in for several stateless callbacks, told apart by the integer `a`; six shared instances
 * cover indexes 0 to 5. Only fromBundle reads `a`: index 1 restores through ax.b, and every other
 * index goes through o_2.b. All other methods act the same on every instance.
 */
package com.applovin.exoplayer2.a;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.applovin.exoplayer2.ax;
import com.applovin.exoplayer2.e.e.d_2;
import com.applovin.exoplayer2.e.l_2;
import com.applovin.exoplayer2.g_2;
import com.applovin.exoplayer2.tasks.h_2;
import com.applovin.exoplayer2.tasks.m_2;
import com.applovin.exoplayer2.tasks.p_2;

import eventstore.EventStore;

import java.util.Map;

public final class s0_2 implements p_2.b_2, g_2.a_2, h_2, l_2, EventStore.CursorFunction {
    /**
     * Shared instances; a caller picks one by the index it needs.
     */
    public static final s0_2 b = new s0_2(0);
    public static final s0_2 c = new s0_2(1);
    public static final s0_2 d = new s0_2(2);
    public static final s0_2 e = new s0_2(3);
    public static final s0_2 f = new s0_2(4);
    public static final s0_2 g = new s0_2(5);
    public final int a;

    public s0_2(int i) {
        this.a = i;
    }

    @Override // com.applovin.exoplayer2.e.l_2
    public final com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
        // Passes this factory itself along with the uri and the map.
        return com.applovin.exoplayer2.e.b0_2.a(this, uri, map);
    }

    @Override // com.applovin.exoplayer2.g_2.a_2
    public final g_2 fromBundle(Bundle bundle) {
        // Example: s0_2.c (index 1) restores through ax.b, while s0_2.b (index 0) or s0_2.d (index
        // 2) falls to the default branch.
        switch (this.a) {
            case 1:
                return ax.b(bundle);
            default:
                return com.applovin.exoplayer2.o_2.b(bundle);
        }
    }

    @Override // com.applovin.exoplayer2.e.l_2
    public final com.applovin.exoplayer2.e.h_2[] createExtractors() {
        return d_2.a();
    }

    @Override // eventstore.EventStore.CursorFunction
    public final Object apply(Object obj) {
        // Reports whether the cursor has another row; this moves the cursor forward as a side
        // effect.
        return Boolean.valueOf(((Cursor) obj).moveToNext());
    }

    @Override // com.applovin.exoplayer2.l.p_2.b_2
    public final void invoke(Object obj, m_2 flags) {
        a_2.i0((b_2) obj, flags);
    }

    @Override // com.applovin.exoplayer2.l.h_2
    public final void accept(Object obj) {
        ((com.applovin.exoplayer2.d.g_2.a_2) obj).hG();
    }
}
