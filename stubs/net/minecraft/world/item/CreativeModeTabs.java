// Stand-in for Minecraft's CreativeModeTabs, written for this mod's tests and example; not the host's code.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_256869_ = ResourceKey.create("creative_mode_tab", "combat");
    public static final ResourceKey<CreativeModeTab> f_256797_ = ResourceKey.create("creative_mode_tab", "tools_and_utilities");
    public static final ResourceKey<CreativeModeTab> FOOD_AND_DRINKS = ResourceKey.create("creative_mode_tab", "food_and_drinks");

    /** Host side: each tab's entries, filled when the loader builds the tabs. */
    public static final Map<ResourceKey<CreativeModeTab>, List<Item>> CONTENTS = new LinkedHashMap<>();

    static {
        for (ResourceKey<CreativeModeTab> key : List.of(f_256869_, f_256797_, FOOD_AND_DRINKS)) CONTENTS.put(key, new ArrayList<>());
    }
}
