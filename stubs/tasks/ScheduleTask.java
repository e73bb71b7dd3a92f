// Stands in for a Firebase datatransport internal reached only from the SDK branches of the app's R8 holders. Hands every target with pending events back for upload.
package tasks;

import java.util.ArrayList;
import java.util.List;

import scheduling.StartupScheduler;
import sync.Guard;
import transport.TransportTarget;

public final class ScheduleTask implements Guard.Section {
    public final StartupScheduler scheduler;

    public ScheduleTask(StartupScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public Object execute() {
        List<TransportTarget> targets = new ArrayList<>();
        for (TransportTarget target : scheduler.store.pending.keySet()) {
            if (!scheduler.store.loadPending(target).isEmpty()) {
                targets.add(target);
            }
        }
        return targets;
    }
}
