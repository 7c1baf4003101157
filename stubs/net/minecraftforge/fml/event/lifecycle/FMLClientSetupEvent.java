// Stand-in for Forge's FMLClientSetupEvent, written for this mod's tests and example; not the host's code.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
