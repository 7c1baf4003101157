// Stand-in for Minecraft's Arrow, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Arrow extends AbstractArrow {
    private String potion = "";

    public Arrow(Level level, LivingEntity shooter) {
        super(net.minecraft.world.entity.EntityType.ARROW, level, shooter);
        m_6034_(shooter.m_20185_(), shooter.m_146892_().f_82480_ - 0.1, shooter.m_20189_());
    }

    /** Takes the potion of a tipped arrow item. */
    public void m_36878_(ItemStack stack) {
        potion = stack.getTag() == null ? "" : stack.getTag().getString("Potion");
    }

    public String getPotion() {
        return potion;
    }
}
