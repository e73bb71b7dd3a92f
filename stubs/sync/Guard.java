// Stands in for a Firebase datatransport internal reached only from the SDK branches of the app's R8 holders. Runs one guarded section at a time.
package sync;

public class Guard {
    public interface Section {
        Object execute();
    }

    public synchronized Object runGuarded(Section section) {
        return section.execute();
    }
}
