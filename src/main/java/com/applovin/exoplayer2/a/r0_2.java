/*
 * Keeps two captured values: as a guarded section it loads the pending events for the captured
 * transport target from the uploader's store, and as a p_2.a_2 callback it forwards both values
 * together with the event argument.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.tasks.p_2;

import scheduling.EventUploader;
import sync.Guard;
import transport.TransportTarget;

public final class r0_2 implements p_2.a_2, Guard.Section {
    public final Object a;
    public final Object b;

    public r0_2(Object obj, Object obj2) {
        this.a = obj;
        this.b = obj2;
    }

    @Override // sync.Guard.Section
    public final Object execute() {
        return ((EventUploader) this.a).store.loadPending((TransportTarget) this.b);
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object obj) {
        a_2.j0((b_2.a_2) this.a, (e_2) this.b, (b_2) obj);
    }
}
