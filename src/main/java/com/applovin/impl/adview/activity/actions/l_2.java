package com.applovin.impl.adview.activity.actions;

import ads.core.DelayedAdStarter;

/**
 * a selects the action and b is cast to the type that branch expects. Case 6: the delayed start of
 * an ad unit whose network the app has no loader for reports a load failure, "not_adapted".
 */
public final class l_2 implements Runnable {
    public final Object b;
    public final int a;

    public l_2(Object obj, int i) {
        this.b = obj;
        this.a = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 6: {
                DelayedAdStarter starter = (DelayedAdStarter) this.b;
                starter.listener.onLoadFailed(starter.session, starter.info, "not_adapted");
                return;
            }
            default:
                throw new IllegalArgumentException("No action " + this.a);
        }
    }
}
