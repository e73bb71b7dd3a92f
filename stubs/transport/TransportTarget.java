// Stands in for a Firebase datatransport internal reached only from the SDK branches of the app's R8 holders.
package transport;

public final class TransportTarget {
    public final String name;

    public TransportTarget(String name) {
        this.name = name;
    }
}
