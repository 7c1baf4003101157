// Stand-in for Minecraft's Blocks, written for this mod's tests and example; not the host's code.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block f_50016_ = register("air", new Block(false, null));
    public static final Block STONE = register("stone", new Block(true, null));
    public static final Block f_50374_ = register("slime_block", new Block(true, null));
    public static final Block f_220859_ = register("ochre_froglight", new Block(true, null));
    public static final Block f_220860_ = register("verdant_froglight", new Block(true, null));
    public static final Block f_220861_ = register("pearlescent_froglight", new Block(true, null));
    public static final Block f_50166_ = register("iron_door", new DoorBlock());
    public static final Block OAK_DOOR = register("oak_door", new DoorBlock());
    public static final Block f_50257_ = register("end_portal", new Block(false, null));
    public static final Block f_50446_ = register("end_gateway", new Block(false, null));
    public static final Block f_50680_ = register("bell", new Block(true, null));
    public static final Block f_50752_ = register("bedrock", new Block(true, null));
    /**
     * Water here is a plain Block that only names its fluid; in Minecraft it is a LiquidBlock
     * whose states carry a level.
     */
    public static final Block WATER = register("water", new Block(false, "water"));

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }
}
