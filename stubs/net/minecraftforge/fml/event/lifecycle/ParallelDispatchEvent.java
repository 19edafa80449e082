// Stand-in for Forge's ParallelDispatchEvent: a setup event whose enqueued work the loader runs afterwards.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class ParallelDispatchEvent extends net.minecraftforge.eventbus.api.Event {
    private final List<Runnable> work = new ArrayList<>();

    /** Queued; the loader runs it on the main thread once every listener has seen the event. */
    public void enqueueWork(Runnable r) { work.add(r); }

    public void runQueuedWork() {
        work.forEach(Runnable::run);
        work.clear();
    }
}
