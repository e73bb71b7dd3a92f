// Stands in for a Firebase components internal reached only from the SDK branches of the app's R8 holders.
package inject;

public final class Deferred {
    public interface Handler {
        void handle(Provider provider);
    }
}
