// Stand-in for Forge's mod loader (FML), written for this mod's tests and example; not the host's code.
package net.minecraftforge.fml;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Does what FML does for one mod class and one side: constructs the mod, registers its
 * EventBusSubscriber classes, then posts the registration, attribute, setup, client and
 * creative-tab events on the mod bus. Loading again starts both buses afresh.
 */
public class ModLoader {
    /** The loaded mod's instance and its mod bus. */
    public record LoadedMod(Object instance, EventBus modBus) {}

    public static LoadedMod load(Class<?> modClass, Dist side) {
        MinecraftForge.EVENT_BUS.clear();
        EntityRenderers.clear();
        ItemColors.clear();
        MenuScreens.clear();
        CreativeModeTabs.CONTENTS.values().forEach(List::clear);
        DefaultAttributes.reset();

        EventBus modBus = new EventBus();
        FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
        Object instance;
        try {
            instance = modClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot construct " + modClass, e);
        }
        for (Class<?> cls : classesOfPackage(modClass)) {
            Mod.EventBusSubscriber sub = cls.getAnnotation(Mod.EventBusSubscriber.class);
            // Only classes under the mod class's package are scanned and the modid is never read,
            // whereas Forge scans the whole mod file and matches each subscriber's modid.
            if (sub == null || !Arrays.asList(sub.value()).contains(side)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(cls);
        }

        // One RegisterEvent is posted with no registry, whereas Forge posts one per registry.
        modBus.post(new RegisterEvent());
        Map<net.minecraft.world.entity.EntityType<?>, net.minecraft.world.entity.ai.attributes.AttributeSupplier> sets =
                new HashMap<>(DefaultAttributes.sets());
        modBus.post(new EntityAttributeCreationEvent(sets));
        modBus.post(new EntityAttributeModificationEvent(sets));
        DefaultAttributes.sets().putAll(sets);

        FMLCommonSetupEvent common = new FMLCommonSetupEvent();
        modBus.post(common);
        // Enqueued work runs at once on this thread right after the post, with none of Forge's
        // parallel dispatch across mods.
        common.runEnqueued();
        if (side == Dist.CLIENT) {
            FMLClientSetupEvent client = new FMLClientSetupEvent();
            modBus.post(client);
            client.runEnqueued();
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
            modBus.post(new RegisterColorHandlersEvent.Item());
        }
        // Tab contents are filled once at load here, while Forge posts this event whenever a tab's
        // contents are rebuilt.
        CreativeModeTabs.CONTENTS.forEach((key, entries) -> modBus.post(new BuildCreativeModeTabContentsEvent(key, entries)));
        return new LoadedMod(instance, modBus);
    }

    /** Every class (nested ones too) in the mod class's package and below, from its classes folder or jar. */
    private static List<Class<?>> classesOfPackage(Class<?> modClass) {
        String pkg = modClass.getPackageName();
        List<Class<?>> out = new ArrayList<>();
        try {
            Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (!Files.isDirectory(root)) {
                root = java.nio.file.FileSystems.newFileSystem(root).getPath("/");
            }
            Path dir = root.resolve(pkg.replace('.', '/'));
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path p : (Iterable<Path>) files::iterator) {
                    String rel = root.relativize(p).toString().replace('\\', '/');
                    if (!rel.endsWith(".class")) continue;
                    String name = rel.substring(0, rel.length() - 6).replace('/', '.');
                    out.add(Class.forName(name, false, modClass.getClassLoader()));
                }
            }
        } catch (IOException | URISyntaxException | ClassNotFoundException e) {
            throw new IllegalStateException("cannot scan " + pkg, e);
        }
        return out;
    }
}
