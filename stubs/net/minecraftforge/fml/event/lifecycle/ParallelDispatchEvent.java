// Stand-in for Forge's ParallelDispatchEvent, written for this mod's tests and example; not the host's code.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;

/** Work handed to enqueueWork runs when the loader calls runEnqueued, after the event. */
public class ParallelDispatchEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public void enqueueWork(Runnable runnable) {
        work.add(runnable);
    }

    public void runEnqueued() {
        work.forEach(Runnable::run);
        work.clear();
    }
}
