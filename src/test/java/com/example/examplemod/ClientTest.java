/*
 * Drives the mod's client side through host renderers, screens and GUI calls. Renderers for the
 * mod's frog types get a probe layer that records the shader colour at draw time, and frames are
 * drawn to check model scale and pose, tints, attached items and glow. The test then opens the
 * rideable frog storage screen and checks its draw calls, the talisman colour and the effect icon.
 * The colours list belongs to the test instance and is filled by the probe of every renderer made
 * through renderer. The client player and screen are cleared after each test, so the shared
 * Minecraft instance carries nothing forward.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.model.FrogModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.FrogRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.extensions.common.IClientMobEffectExtensions;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ClientTest {
    /**
     * All four channels at 1. The test expects this colour before a tinted draw and again once the
     * tint has been restored.
     */
    private static final float[] WHITE = { 1.0F, 1.0F, 1.0F, 1.0F };
    /** Shader colour and model pose seen by a host-side probe layer while a frog is drawn. */
    private final List<float[]> colours = new ArrayList<>();

    /**
     * The cast is unchecked because EntityRenderers.create is typed for any entity type. Only frog
     * types are passed in here.
     */
    @SuppressWarnings("unchecked")
    private LivingEntityRenderer<Frog, FrogModel<Frog>> renderer(EntityType<?> type) {
        LivingEntityRenderer<Frog, FrogModel<Frog>> r = (LivingEntityRenderer<Frog, FrogModel<Frog>>) EntityRenderers.create(type);
        // The anonymous layer does nothing but append RenderSystem.getShaderColor when layers run.
        // The last element of colours is therefore the tint active during the most recent draw by
        // any renderer built here.
        r.m_115326_(new RenderLayer<>(r) {
            @Override
            public void m_6494_(PoseStack p, MultiBufferSource b, int l, Frog f, float a, float c, float d, float e, float g, float h) {
                colours.add(RenderSystem.getShaderColor());
            }
        });
        return r;
    }

    /** One frame; the pose stack must come back balanced and untouched. Returns the model's scale. */
    private static float draw(LivingEntityRenderer<Frog, FrogModel<Frog>> r, Frog frog) {
        PoseStack pose = new PoseStack();
        // The frog's own m_146908_ value is passed as the render yaw, with partial tick 0 and
        // light 15.
        r.render(frog, frog.m_146908_(), 0.0F, pose, MultiBufferSource.NONE, 15);
        assertEquals(0, pose.depth());
        assertTrue(new Matrix4f().equals(pose.last(), 1e-6F));
        return r.lastModelPose().getScale(new Vector3f()).x;
    }

    private static void assertColour(float[] expected, float[] actual) {
        assertArrayEquals(expected, actual, 1e-5F);
    }

    /**
     * Clears f_91074_ and the open screen, so a later test cannot pick up this test's player or
     * storage screen.
     */
    @AfterEach
    void leaveTheClient() {
        Minecraft.m_91087_().f_91074_ = null;
        Minecraft.m_91087_().setScreen(null);
    }

    @Test
    void clientRendersFrogsOpensTheStorageScreenAndDrawsTheIcon() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        ServerPlayer player = TestHost.player(server, level, 0.5, 64, 0.5);
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91074_ = player;
        mc.setCameraEntity(null);
        ItemRenderer items = mc.m_91291_();

        // Every mod type has a renderer from the provider the mod registered.
        assertInstanceOf(KingFrogRenderer.class, EntityRenderers.create(ModEntities.KING_FROG.get()));
        for (EntityType<?> t : List.of(ModEntities.WEAK_FROG.get(), ModEntities.END_HELPER_FROG.get(),
                ModEntities.RIDEABLE_FROG.get(), ModEntities.FLYING_RIDEABLE_FROG.get())) {
            assertInstanceOf(FrogRenderer.class, EntityRenderers.create(t), t.toString());
        }
        // Model pose scales are compared to within 1e-4: 20 for a fresh fat frog and 10 for a
        // fresh devourer.
        assertEquals(20.0F, draw(renderer(ModEntities.FAT_FROG.get()), ModEntities.FAT_FROG.get().m_20615_(level)), 1e-4F);
        assertEquals(10.0F, draw(renderer(ModEntities.DEVOURER_FROG.get()), ModEntities.DEVOURER_FROG.get().m_20615_(level)), 1e-4F);

        // The King: 10 x ritual scale, pitched 1.55 x in the air, the crown at the model's head.
        KingFrogEntity king = ModEntities.KING_FROG.get().m_20615_(level);
        // With ritual scale 0.5 the expected model scale is 10 x 0.5 = 5. The 40 passed to
        // m_19915_, together with setOnGround(false), becomes 1.55 x 40 = 62 degrees of X rotation
        // in the expected matrix below.
        king.setRitualScale(0.5F);
        king.m_19915_(180.0F, 40.0F);
        king.setOnGround(false);
        LivingEntityRenderer<Frog, FrogModel<Frog>> kingRenderer = renderer(ModEntities.KING_FROG.get());
        // Fixing the root at 24, the body at -16 and the head at 16 pins the part offsets. The
        // crown's translation in the expected head pose can then be written as constants.
        kingRenderer.m_7200_().m_142109_().y = 24.0F;
        kingRenderer.m_7200_().m_142109_().getChild("body").y = -16.0F;
        kingRenderer.m_7200_().m_142109_().getChild("body").getChild("head").y = 16.0F;
        assertEquals(5.0F, draw(kingRenderer, king), 1e-4F);
        // The pose the king's renderer must leave in lastModelPose: an X rotation of -62 degrees
        // followed by a scale of 5.
        Matrix4f model = new Matrix4f().rotateX((float) Math.toRadians(-62.0)).scale(5.0F);
        assertTrue(model.equals(kingRenderer.lastModelPose(), 1e-4F), kingRenderer.lastModelPose().toString());
        // The crown is the last item render call. It must be the king crown item, drawn in the
        // HEAD display context.
        ItemRenderer.Call crown = items.calls.get(items.calls.size() - 1);
        assertSame(ModItems.KING_CROWN.get(), crown.stack().m_41720_());
        assertEquals(ItemDisplayContext.HEAD, crown.context());
        // The expected crown pose is built on the model pose: translate 1.5 up, offset by -0.45
        // and 0.02, turn half a turn about Y, then scale by 0.42. Changing the crown layer's
        // offsets means changing these numbers with it.
        Matrix4f atHead = new Matrix4f(model).translate(0.0F, 1.5F, 0.0F).translate(0.0F, -0.45F, 0.02F)
                .rotateY((float) Math.PI).scale(0.42F);
        assertTrue(atHead.equals(crown.pose(), 1e-4F), crown.pose().toString());
        assertColour(WHITE, colours.get(colours.size() - 1));

        // A raging King is drawn red, a weak frog in a green that pulses with its ticks; white after.
        CompoundTag saved = king.save();
        // Rage is switched on by saving the king, setting RageActive in the tag and loading it
        // back. This exercises the entity's load path rather than a setter.
        saved.m_128379_("RageActive", true);
        king.load(saved);
        draw(kingRenderer, king);
        // The probe sees red 1, 0.18, 0.18 during the raging draw. The global shader colour is
        // white again afterwards, so the tint covers only that draw.
        assertColour(new float[] { 1.0F, 0.18F, 0.18F, 1.0F }, colours.get(colours.size() - 1));
        assertColour(WHITE, RenderSystem.getShaderColor());
        WeakFrogEntity weak = ModEntities.WEAK_FROG.get().m_20615_(level);
        LivingEntityRenderer<Frog, FrogModel<Frog>> weakRenderer = renderer(ModEntities.WEAK_FROG.get());
        draw(weakRenderer, weak);
        // With f_19797_ at 0 the weak frog's tint is 0.35, 0.975, 0.2 with alpha 0.7. Setting
        // f_19797_ to 10 pushes the recorded red above 0.5, and that change is how the pulse is
        // detected.
        assertColour(new float[] { 0.35F, 0.975F, 0.2F, 0.7F }, colours.get(colours.size() - 1));
        weak.f_19797_ = 10;
        draw(weakRenderer, weak);
        assertTrue(colours.get(colours.size() - 1)[0] > 0.5F);
        assertColour(WHITE, RenderSystem.getShaderColor());

        // Batched models are drawn with the colour of that moment: tinted, and what came before white.
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        // Three frogs are submitted to one batching buffer and flushed together by m_109911_. Each
        // drawn entry keeps the colour captured when its model was submitted. The plain frog
        // therefore stays white even though the entries after it are tinted.
        Frog plain = ModEntities.END_HELPER_FROG.get().m_20615_(level);
        renderer(ModEntities.END_HELPER_FROG.get()).render(plain, 0.0F, 0.0F, new PoseStack(), buffers, 15);
        weakRenderer.render(weak, 0.0F, 0.0F, new PoseStack(), buffers, 15);
        float[] green = colours.get(colours.size() - 1);
        kingRenderer.render(king, 0.0F, 0.0F, new PoseStack(), buffers, 15);
        buffers.m_109911_();
        // Only the tail of buffers.drawn is checked, so entries left there by earlier renders do
        // not count.
        List<MultiBufferSource.BufferSource.Drawn> drawn = buffers.drawn.subList(buffers.drawn.size() - 3, buffers.drawn.size());
        assertEquals(List.of(plain, weak, king), drawn.stream().map(MultiBufferSource.BufferSource.Drawn::what).toList());
        assertColour(WHITE, drawn.get(0).colour());
        assertColour(green, drawn.get(1).colour());
        assertColour(new float[] { 1.0F, 0.18F, 0.18F, 1.0F }, drawn.get(2).colour());

        // A rideable frog is drawn inside a 2x push that is popped after (draw checks the balance).
        RideableFrogEntity rideable = ModEntities.RIDEABLE_FROG.get().m_20615_(level);
        // The rideable frog's model scale is 2. The balance checks inside draw catch a push that
        // is not popped.
        assertEquals(2.0F, draw(renderer(ModEntities.RIDEABLE_FROG.get()), rideable), 1e-4F);

        // A saddled-tagged frog gets a saddle; it glows only for a camera player holding the talisman.
        EndHelperFrogEntity helper = ModEntities.END_HELPER_FROG.get().m_20615_(level);
        // With the aggresivefrogs_saddled tag, one draw adds exactly one item render call, for
        // Items.f_42450_.
        helper.m_20049_("aggresivefrogs_saddled");
        LivingEntityRenderer<Frog, FrogModel<Frog>> helperRenderer = renderer(ModEntities.END_HELPER_FROG.get());
        int before = items.calls.size();
        draw(helperRenderer, helper);
        assertEquals(before + 1, items.calls.size());
        assertSame(Items.f_42450_, items.calls.get(before).stack().m_41720_());
        // m_142038_ stays false until the player's off hand holds the talisman. The result depends
        // on a new draw, which is why the frog is drawn again after the hand changes.
        assertFalse(helper.m_142038_());
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModItems.FROGS_TALISMAN.get()));
        draw(helperRenderer, helper);
        assertTrue(helper.m_142038_());

        // Shift-right-click opens the storage screen: 176 x 168, label at 74, two chest blits, preview.
        level.m_7967_(rideable);
        player.setShiftKeyDown(true);
        player.interactOn(rideable, InteractionHand.MAIN_HAND);
        RideableFrogScreen screen = assertInstanceOf(RideableFrogScreen.class, mc.getScreen());
        assertEquals(176, screen.f_97726_);
        assertEquals(168, screen.f_97727_);
        assertEquals(74, screen.f_97731_);
        GuiGraphics g = new GuiGraphics();
        screen.m_88315_(g, 10, 20, 0.0F);
        assertEquals("minecraft:textures/gui/container/generic_54.png", RenderSystem.getShaderTexture(0).toString());
        // x and y centre the 176 by 168 panel in the screen. For example, a 256 by 200 screen
        // would give x 40 and y 16.
        int x = (screen.f_96543_ - 176) / 2, y = (screen.f_96544_ - 168) / 2;
        // Expected call order: background, upper chest blit, lower chest blit, entity preview,
        // tooltip.
        assertEquals(List.of("renderBackground", "blit", "blit", "renderEntityInInventoryFollowsMouse", "renderTooltip"),
                g.calls.stream().map(GuiGraphics.Call::name).toList());
        // The upper blit copies 176 by 71 from texture origin 0, 0. The lower blit is drawn 71
        // lower and reads 176 by 96 starting at v 126.
        assertEquals(List.of(x, y, 0, 0, 176, 71), g.calls.get(1).args().subList(1, 7));
        assertEquals(List.of(x, y + 71, 0, 126, 176, 96), g.calls.get(2).args().subList(1, 7));
        // The preview is drawn at x + 124, y + 64 with size 30. Its look offsets subtract the
        // mouse position (10, 20) from that point, and the vertical one takes a further 20 off: x
        // + 124 - 10 and y + 64 - 20 - 20.
        assertEquals(List.of(x + 124, y + 64, 30, x + 124 - 10.0F, y + 64 - 20 - 20.0F, rideable), g.calls.get(3).args());

        // The talisman is tinted white; the frog-maniac icon is the strength sprite at 18 x 18.
        assertNotNull(ItemColors.handler(ModItems.FROGS_TALISMAN.get()));
        // Tint index 1 of the talisman gives 0xFFFFFFFF, fully opaque white.
        assertEquals(0xFFFFFFFF, ItemColors.getColor(new ItemStack(ModItems.FROGS_TALISMAN.get()), 1));
        List<IClientMobEffectExtensions> ext = new ArrayList<>();
        // initializeClient hands its extension to the consumer. The test keeps it in ext and calls
        // its icon renderer directly.
        ModEffects.FROG_MANIAC.get().initializeClient(ext::add);
        GuiGraphics hud = new GuiGraphics();
        assertTrue(ext.get(0).renderGuiIcon(new MobEffectInstance(ModEffects.FROG_MANIAC.get(), 100), new Gui(), hud, 3, 4, 5.0F, 1.0F));
        List<Object> icon = hud.calls.get(0).args();
        // The icon blit is at 3, 4 with size 18 by 18. The 5 in the args is the 5.0F passed in,
        // recorded as an int.
        assertEquals(List.of(3, 4, 5, 18, 18), icon.subList(0, 5));
        assertEquals("minecraft:strength", ((TextureAtlasSprite) icon.get(5)).getName().toString());
    }
}
