// Stand-in for Minecraft's ItemStack, written for this mod's tests and example; not the host's code.
package net.minecraft.world.item;


import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public boolean m_41619_() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item m_41720_() {
        return m_41619_() ? Items.AIR : item;
    }

    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    public int getCount() {
        return m_41619_() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void m_41774_(int n) {
        if (this != f_41583_) count -= n;
    }

    public void grow(int n) {
        setCount(count + n);
    }

    public int getMaxStackSize() {
        return m_41720_().getMaxStackSize();
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.copy();
        return copy;
    }

    public CompoundTag getTag() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /** Same item and equal tags, so the two may merge into one stack. */
    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && java.util.Objects.equals(a.tag, b.tag);
    }

    public void m_41663_(Enchantment enchantment, int level) {
        ListTag list = m_41784_().m_128437_("Enchantments", 10);
        CompoundTag e = new CompoundTag();
        e.m_128359_("id", enchantment.id());
        // Stores lvl as an int, where Minecraft stores the level as a short, so tags built here
        // differ in type.
        e.m_128405_("lvl", level);
        list.add(e);
        m_41784_().m_128365_("Enchantments", list);
    }

    /** Level of the enchantment stored on this stack, 0 when absent. */
    public int getEnchantmentLevel(Enchantment enchantment) {
        if (tag == null) return 0;
        ListTag list = tag.m_128437_("Enchantments", 10);
        for (int i = 0; i < list.size(); i++) {
            if (list.m_128728_(i).getString("id").equals(enchantment.id())) return list.m_128728_(i).m_128451_("lvl");
        }
        return 0;
    }

    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        // An unregistered item is written as the string null here, where Minecraft writes
        // minecraft:air.
        out.m_128359_("id", String.valueOf(id));
        out.m_128344_("Count", (byte) getCount());
        if (tag != null) out.m_128365_("tag", tag.copy());
        return out;
    }

    public static ItemStack m_41712_(CompoundTag in) {
        // An exception from ResourceLocation or the lookup propagates here, while Minecraft's
        // ItemStack.of catches it and returns the empty stack.
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.getString("id")));
        if (item == null) return f_41583_;
        ItemStack stack = new ItemStack(item, in.m_128445_("Count"));
        if (in.m_128441_("tag")) stack.tag = in.m_128469_("tag").copy();
        return stack;
    }

    @Override
    public String toString() {
        return getCount() + " " + m_41720_();
    }
}
