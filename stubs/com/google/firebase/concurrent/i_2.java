// Stands in for a Firebase concurrent internal (a task of its executor) reached only from the SDK branches of the app's R8 holders; it keeps the failure it is told of.
package com.google.firebase.concurrent;

public final class i_2 {
    public interface a {
        void b(Exception e);
    }

    public static class b_2 implements a {
        public Exception failure;

        @Override
        public void b(Exception e) {
            failure = e;
        }
    }
}
