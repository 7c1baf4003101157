// Stand-in for Minecraft's Minecraft, written for this mod's tests and example; not the host's code.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.MobEffectTextureManager;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

/** The one client: local player, options, camera, render buffers, item renderer, effect textures, open screen. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** player: the local player, set by the host. */
    public ServerPlayer f_91074_;
    /** options */
    public final Options f_91066_ = new Options();
    /** Host side: the open screen, or null. */
    public Screen screen;

    private Entity cameraEntity;
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final MobEffectTextureManager mobEffectTextures = new MobEffectTextureManager();

    private Minecraft() {
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** getCameraEntity: the one set, else the local player. */
    public Entity m_91288_() {
        return cameraEntity != null ? cameraEntity : f_91074_;
    }

    /** Host side: null goes back to following the local player. */
    public void setCameraEntity(Entity entity) {
        this.cameraEntity = entity;
    }

    /** renderBuffers */
    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    /** getItemRenderer */
    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    /** getMobEffectTextures */
    public MobEffectTextureManager m_91306_() {
        return mobEffectTextures;
    }

    public Screen getScreen() {
        return screen;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
    }

    /** Host side: one client tick, START then END on the Forge bus. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
