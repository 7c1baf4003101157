/*
 * Client-only event handlers for the frog entities. The outer class listens on the mod bus. It
 * binds each frog entity type to a renderer, gives the rideable frog menu a screen factory and
 * registers a colour handler for the talisman. The nested Forge class listens on the game bus. It
 * turns the jump key into RideableFrogJumpPacket messages while the player rides a
 * RideableFrogEntity, and it brackets each living-entity draw with a Pre and a Post handler. Post
 * must undo exactly what Pre changed for the same entity, either the global shader colour or a
 * pushed pose, so the branches in the two handlers mirror each other.
 */
package com.example.examplemod;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.FrogRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "aggresivefrogs", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
final class ClientEvents {
    private ClientEvents() {
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Three types get custom renderers that rescale or recolour the model; the other four
        // reuse the vanilla FrogRenderer unchanged.
        event.registerEntityRenderer(ModEntities.KING_FROG.get(), KingFrogRenderer::new);
        event.registerEntityRenderer(ModEntities.WEAK_FROG.get(), FrogRenderer::new);
        event.registerEntityRenderer(ModEntities.FAT_FROG.get(), FatFrogRenderer::new);
        event.registerEntityRenderer(ModEntities.END_HELPER_FROG.get(), FrogRenderer::new);
        event.registerEntityRenderer(ModEntities.RIDEABLE_FROG.get(), FrogRenderer::new);
        event.registerEntityRenderer(ModEntities.DEVOURER_FROG.get(), DevourerFrogRenderer::new);
        event.registerEntityRenderer(ModEntities.FLYING_RIDEABLE_FROG.get(), FrogRenderer::new);
    }

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // The registration is queued with enqueueWork, so it runs on the main thread instead of
        // inside the parallel setup event; the factory builds a RideableFrogScreen from the menu,
        // inventory and title.
        event.enqueueWork(() -> net.minecraft.client.gui.screens.MenuScreens.m_96206_(
                ModMenus.RIDEABLE_FROG_MENU.get(),
                (menu, inv, title) -> new RideableFrogScreen(menu, inv, title)));
    }

    @SubscribeEvent
    public static void registerItemColors(RegisterColorHandlersEvent.Item event) {
        // Returns opaque white for every tint index, so any tinted layer of the talisman keeps its
        // texture colours.
        event.register((stack, tintIndex) -> 0xFFFFFFFF, ModItems.FROGS_TALISMAN.get());
    }

    @Mod.EventBusSubscriber(modid = "aggresivefrogs", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    static final class Forge {
        private Forge() {
        }

        /**
         * Jump-key state from the previous tick, used to find the press edge.
         */
        private static boolean wasJumpDown = false;
        /**
         * Counts consecutive END-phase ticks with the key held; it drops to 0 on the first tick
         * the key is up.
         */
        private static int jumpHoldTicks = 0;

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Only the END phase counts, so the hold counter moves once per client tick, not
            // twice.
            if (event.phase != TickEvent.Phase.END) return;
            Minecraft mc = Minecraft.m_91087_();
            // When f_91074_ is null this returns before reading the key, and wasJumpDown keeps its
            // old value.
            if (mc.f_91074_ == null) return;

            boolean jumpDown = mc.f_91066_.f_92089_ != null && mc.f_91066_.f_92089_.m_90857_();
            if (jumpDown) jumpHoldTicks++;
            else jumpHoldTicks = 0;

            if (mc.f_91074_.m_20202_() instanceof RideableFrogEntity frog) {
                // Sends on the press edge, then on every third held tick. Holding from rest: on
                // tick 1 jumpHoldTicks is 1 and it is the edge, so it sends; ticks 2, 4 and 5 do
                // not send; ticks 3, 6 and 9 do. A release sends nothing, because both terms need
                // jumpDown.
                if ((jumpDown && !wasJumpDown) || (jumpDown && (jumpHoldTicks % 3 == 0))) {
                    // The packet carries the mount's id from m_19879_, the hold count and the key
                    // state; its last argument is always false here.
                    ModNetwork.CHANNEL.sendToServer(new RideableFrogJumpPacket(frog.m_19879_(), jumpHoldTicks, jumpDown, false));
                }
            }

            // This is updated even when not riding, so mounting while the key is already down does
            // not count as a fresh press.
            wasJumpDown = jumpDown;
        }

        @SubscribeEvent
        public static void onRenderLivingPre(net.minecraftforge.client.event.RenderLivingEvent.Pre<?, ?> event) {
            if (event.getEntity() instanceof WeakFrogEntity mob) {
                // t grows by 0.15 per tick, so one colour cycle lasts about 2π/0.15 ≈ 42 ticks.
                // The alpha term runs 1.7 times faster, so its cycle lasts about 25 ticks.
                float t = (mob.f_19797_ + event.getPartialTick()) * 0.15F;
                float mix = 0.5F + 0.5F * (float) Math.sin(t);
                float r0 = 0.15F, g0 = 0.95F, b0 = 0.20F;
                float r1 = 0.55F, g1 = 1.00F, b1 = 0.20F;
                // mix runs from 0 to 1. At mix 0 the colour is (0.15, 0.95, 0.20) and at mix 1 it
                // is (0.55, 1.00, 0.20); blue stays fixed.
                float r = r0 + (r1 - r0) * mix;
                float g = g0 + (g1 - g0) * mix;
                float b = b0 + (b1 - b0) * mix;
                // Alpha swings between 0.55 and 0.85.
                float a = 0.70F + 0.15F * (float) Math.sin(t * 1.7F);
                // Shader colour is global state, so onRenderLivingPost sets it back to white. The
                // return skips the remaining branches. It is read when the batched vertices are
                // drawn, so what was queued before is drawn first and onRenderLivingPost draws
                // this frog before the reset.
                Minecraft.m_91087_().m_91269_().m_110104_().m_109911_();
                com.mojang.blaze3d.systems.RenderSystem.setShaderColor(r, g, b, a);
                return;
            }

            if (event.getEntity() instanceof KingFrogEntity king && king.isRageActive()) {
                // The rage tint is also drawn and reset to white in onRenderLivingPost.
                Minecraft.m_91087_().m_91269_().m_110104_().m_109911_();
                // The rage tint is full red with green and blue at 0.18, fully opaque, and it is
                // set only while isRageActive is true.
                com.mojang.blaze3d.systems.RenderSystem.setShaderColor(1.0F, 0.18F, 0.18F, 1.0F);
                return;
            }

            if (event.getEntity() instanceof Frog frog) {
                PoseStack ps = event.getPoseStack();
                // onRenderLivingPost pops this push and then returns. The push comes before the
                // talisman check, so the early return below still leaves one push for that pop.
                if (frog instanceof RideableFrogEntity) {
                    ps.m_85836_();
                    ps.m_85841_(2.0f, 2.0f, 2.0f);
                }

                Entity camera = Minecraft.m_91087_().m_91288_();
                if (camera instanceof Player p) {
                    boolean hasTalisman = false;
                    // Both held stacks are checked; the talisman in either one is enough.
                    if (p.m_21205_() != null) {
                        if (p.m_21205_().m_150930_(ModItems.FROGS_TALISMAN.get())) hasTalisman = true;
                    }
                    if (!hasTalisman && p.m_21206_() != null) {
                        if (p.m_21206_().m_150930_(ModItems.FROGS_TALISMAN.get())) hasTalisman = true;
                    }

                    if (!hasTalisman) return;
                    // m_146915_(true) is called only while m_142038_ is false, so it is not
                    // repeated every frame for a frog already set.
                    if (!frog.m_142038_()) frog.m_146915_(true);
                }
            }
        }

        @SubscribeEvent
        public static void onRenderLivingPost(net.minecraftforge.client.event.RenderLivingEvent.Post<?, ?> event) {
            // The tinted frog is drawn, then back to white so that later draws are not tinted.
            if (event.getEntity() instanceof WeakFrogEntity) {
                Minecraft.m_91087_().m_91269_().m_110104_().m_109911_();
                com.mojang.blaze3d.systems.RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            }

            // This runs for every KingFrogEntity, not only raging ones; for a calm king it just
            // resets the colour to the same white.
            if (event.getEntity() instanceof KingFrogEntity) {
                Minecraft.m_91087_().m_91269_().m_110104_().m_109911_();
                com.mojang.blaze3d.systems.RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            }

            if (event.getEntity() instanceof Frog frog) {
                if (frog instanceof RideableFrogEntity) {
                    // Снимаем масштаб, добавленный в onRenderLivingPre
                    event.getPoseStack().m_85849_();
                    return;
                }

                // Only non-rideable frogs whose m_19880_ contains "aggresivefrogs_saddled" get a
                // saddle drawn.
                if (!frog.m_19880_().contains("aggresivefrogs_saddled")) {
                    return;
                }

                PoseStack ps = event.getPoseStack();
                MultiBufferSource buffer = event.getMultiBufferSource();
                int light = event.getPackedLight();

                // The push keeps the saddle's translate, rotations and scale out of later draws,
                // and the pop after the item render restores the frog's pose.
                ps.m_85836_();
                // Lifts the saddle to 55% of the frog's m_20206_ above the entity origin.
                ps.m_85837_(0.0D, frog.m_20206_() * 0.55D, 0.0D);
                // The first turn is 180 minus the wrapped m_146908_, so the saddle follows the
                // frog's turning. The next line adds a fixed 90-degree turn on the second axis,
                // and then the saddle is scaled to 1.1.
                ps.m_252781_(Axis.f_252436_.m_252977_(180.0F - Mth.m_14177_(frog.m_146908_())));
                ps.m_252781_(Axis.f_252529_.m_252977_(90.0F));
                ps.m_85841_(1.1F, 1.1F, 1.1F);

                // A new saddle stack is built every frame. It is drawn in the FIXED display
                // context with the frog's packed light, the default overlay, and the frog's level
                // and id.
                ItemStack saddle = new ItemStack(net.minecraft.world.item.Items.f_42450_);
                Minecraft.m_91087_().m_91291_().m_269128_(
                        saddle,
                        net.minecraft.world.item.ItemDisplayContext.FIXED,
                        light,
                        OverlayTexture.f_118083_,
                        ps,
                        buffer,
                        frog.m_9236_(),
                        frog.m_19879_()
                );
                ps.m_85849_();
            }
        }
    }
}
