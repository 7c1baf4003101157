// Stand-in for Forge's FMLCommonSetupEvent, written for this mod's tests and example; not the host's code.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
