// Stand-in for Forge's RegisterEvent, written for this mod's tests and example; not the host's code.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
}
