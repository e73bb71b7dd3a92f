package com.applovin.impl.mediation.ads;

/**
 * R8 holder of the app's own Runnables, picked by a. Case 3 is EventDispatcher's hand-off to the
 * main thread: b is the dispatch task and c the lock its caller waits on. The SDK's cases are not
 * used by the app.
 */
public final class c_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public c_2(Object obj, Object obj2, int i) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 3: {
                ((Runnable) this.b).run();
                // The caller holds the lock until it waits, so this notify cannot come too early.
                synchronized (this.c) {
                    this.c.notify();
                }
                return;
            }
        }
    }
}
