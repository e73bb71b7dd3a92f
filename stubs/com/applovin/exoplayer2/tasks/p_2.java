// Stands in for an internal of the ExoPlayer copy inside the AppLovin SDK, reached only from the SDK branches of the app's R8 holders; the SDK's body is not the app's, so it keeps none.
package com.applovin.exoplayer2.tasks;

public final class p_2 {
    public interface a_2 {
        void invoke(Object obj);
    }

    public interface b_2 {
        void invoke(Object obj, m_2 flags);
    }
}
