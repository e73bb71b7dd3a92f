// Stands in for an SDK result dispatcher whose forwarding callback the R8 holder com.applovin.exoplayer2.b.c0_2 runs.
package results;

public final class ResultDispatcher {
    public static final class ForwardingCallback {
        public final ResultListener val$a;

        public ForwardingCallback(ResultListener listener) {
            this.val$a = listener;
        }
    }
}
