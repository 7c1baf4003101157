// Stand-in for Forge's MinecraftForge, written for this mod's tests and example; not the host's code.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.EventBus;

public class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();
}
