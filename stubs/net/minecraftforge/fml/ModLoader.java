// Stand-in for Forge 47: the host's mod loading, as Forge does it.
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;

/** Finds the mod on the class path (a folder or jar holding META-INF/mods.toml), constructs it, joins its subscribers and runs the loading events. */
public class ModLoader {
	private static final List<String> HOST_PACKAGES = List.of("net/minecraft/", "net/minecraftforge/", "com/mojang/", "software/bernie/");
	private static boolean loaded;

	public static synchronized void load() {
		if (loaded)
			return;
		loaded = true;
		// Vanilla content first, as Minecraft's bootstrap does.
		for (Class<?> c : List.of(Blocks.class, Items.class, SoundEvents.class, ParticleTypes.class, MobEffects.class, Enchantments.class, EntityType.class))
			init(c.getName());
		List<String> classes = new ArrayList<>();
		try {
			for (Enumeration<URL> roots = ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"); roots.hasMoreElements();)
				scan(roots.nextElement(), classes);
		} catch (IOException | URISyntaxException e) {
			throw new RuntimeException("Could not find the mod", e);
		}
		IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
		// Only one mod id is kept, from the last @Mod class met, so a subscriber naming any other
		// id is skipped; Forge handles each mod in its own container.
		String modid = null;
		List<Class<?>> subscribers = new ArrayList<>();
		for (String name : classes) {
			// Classes are loaded without static initialization only to read their annotations, and
			// any that fail to load or link are skipped; Forge reads these annotations from
			// bytecode scan data without loading the classes.
			Class<?> c = peek(name);
			if (c == null)
				continue;
			if (c.isAnnotationPresent(Mod.class)) {
				modid = c.getAnnotation(Mod.class).value();
				try {
					c.getDeclaredConstructor().newInstance();
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException("Failed to construct mod " + modid, e);
				}
			}
			if (c.isAnnotationPresent(Mod.EventBusSubscriber.class))
				subscribers.add(c);
		}
		for (Class<?> c : subscribers) {
			Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
			if (!sub.modid().isEmpty() && !sub.modid().equals(modid))
				continue;
			if (!Arrays.asList(sub.value()).contains(FMLEnvironment.dist))
				continue;
			Class<?> ready = init(c.getName());
			(sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(ready);
		}
		for (ForgeRegistry<?> registry : ForgeRegistry.all())
			modBus.post(new RegisterEvent(registry.key()));
		modBus.post(new EntityAttributeCreationEvent());
		modBus.post(new RegisterCapabilitiesEvent());
		// The client setup event is posted on either dist here, while Forge posts it only on the
		// physical client.
		for (Event event : List.of(new FMLCommonSetupEvent(), new FMLClientSetupEvent()))
			modBus.post(event);
		modBus.post(new RegisterKeyMappingsEvent(Minecraft.m_91087_().f_91066_));
		modBus.post(new EntityRenderersEvent.RegisterRenderers());
		EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context());
	}

	private static Class<?> peek(String name) {
		try {
			return Class.forName(name, false, ModLoader.class.getClassLoader());
		} catch (ClassNotFoundException | LinkageError e) {
			return null;
		}
	}

	private static Class<?> init(String name) {
		try {
			return Class.forName(name, true, ModLoader.class.getClassLoader());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Lists the classes beside a META-INF/mods.toml, in a folder or a jar. */
	private static void scan(URL modsToml, List<String> classes) throws IOException, URISyntaxException {
		if (modsToml.getProtocol().equals("jar")) {
			String jarPath = modsToml.getPath().substring("file:".length(), modsToml.getPath().indexOf("!/"));
			try (JarFile jar = new JarFile(new File(new URI("file:" + jarPath)))) {
				for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();)
					add(e.nextElement().getName(), classes);
			}
			return;
		}
		Path root = Path.of(modsToml.toURI()).getParent().getParent();
		try (Stream<Path> files = Files.walk(root)) {
			files.map(p -> root.relativize(p).toString().replace(File.separatorChar, '/')).forEach(p -> add(p, classes));
		}
	}

	private static void add(String path, List<String> classes) {
		if (path.endsWith(".class") && HOST_PACKAGES.stream().noneMatch(path::startsWith))
			classes.add(path.substring(0, path.length() - 6).replace('/', '.'));
	}

	/** Host side: an event for the mods' own bus (Forge's ModLoader.get().postEvent), as the game posts them after loading. */
	public static void postEvent(Event event) {
		FMLJavaModLoadingContext.get().getModEventBus().post(event);
	}
}
