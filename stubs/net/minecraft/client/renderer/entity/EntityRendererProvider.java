// Stand-in for Minecraft's EntityRendererProvider, written for this mod's tests and example; not the host's code.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        private final ItemRenderer itemRenderer;

        /** Host side: a context over the client's item renderer. */
        public Context() {
            this(Minecraft.m_91087_().m_91291_());
        }

        public Context(ItemRenderer itemRenderer) {
            this.itemRenderer = itemRenderer;
        }

        /** getItemRenderer */
        public ItemRenderer m_174025_() {
            return itemRenderer;
        }
    }
}
