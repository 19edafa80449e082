// Stand-in for Forge's mod loader: finds the mod's annotated classes on the classpath and runs the loading phases.
package net.minecraftforge.fml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.mojang.logging.LogUtils;

import org.slf4j.Logger;

import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryManager;

public class ModLoader {
    private static final Logger LOGGER = LogUtils.getLogger();
    /** Annotation descriptors as they appear in a class file's constant pool. */
    private static final byte[] MOD_DESC = "Lnet/minecraftforge/fml/common/Mod;".getBytes(StandardCharsets.UTF_8);
    private static final byte[] SUB_DESC = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;".getBytes(StandardCharsets.UTF_8);

    private static boolean loaded;

    /** Loads every mod on the classpath once per JVM; later calls do nothing. */
    public static synchronized void loadMods() {
        if (loaded) return;
        loaded = true;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        List<Class<?>> mods = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        for (String name : scan(loader)) {
            Class<?> cls;
            try {
                cls = Class.forName(name, false, loader);
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            if (cls.isAnnotationPresent(Mod.class)) mods.add(cls);
            if (cls.isAnnotationPresent(Mod.EventBusSubscriber.class)) subscribers.add(cls);
        }
        if (mods.isEmpty()) throw new IllegalStateException("no @Mod class found on the classpath");
        // One mod bus serves every mod here, whereas Forge gives each mod its own, so listeners
        // there see only their own mod's events.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        String modId = mods.get(0).getAnnotation(Mod.class).value();

        for (Class<?> mod : mods) {
            LOGGER.info("Constructing mod {} ({})", mod.getAnnotation(Mod.class).value(), mod.getName());
            try {
                mod.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot construct mod " + mod.getName(), e.getCause() != null ? e.getCause() : e);
            }
        }
        // One process holds both sides, so client-only subscribers load as well.
        for (Class<?> sub : subscribers) sub.getAnnotation(Mod.EventBusSubscriber.class).bus().bus().register(sub);
        LOGGER.info("Registered {} event subscriber classes", subscribers.size());

        for (ForgeRegistry<?> registry : RegistryManager.ACTIVE.registriesInLoadOrder()) modBus.post(new RegisterEvent(registry));
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new RegisterGuiOverlaysEvent(modId));
        modBus.post(new RegisterDimensionSpecialEffectsEvent());
        setup(modBus, new FMLCommonSetupEvent());
        setup(modBus, new FMLClientSetupEvent());
        // Unlike Forge, no InterModEnqueue, InterModProcess or LoadComplete events are posted.
        LOGGER.info("Loaded mods: {}", mods.stream().map(m -> m.getAnnotation(Mod.class).value()).toList());
    }

    /**
     * Forge dispatches setup events to mods in parallel on worker threads; here the listeners run
     * one after another on the calling thread, then the queued work runs.
     */
    private static void setup(IEventBus bus, ParallelDispatchEvent event) {
        bus.post(event);
        event.runQueuedWork();
    }

    /**
     * Names of classes whose bytes mention the @Mod or @Mod.EventBusSubscriber annotation: every
     * class directory on the classpath, and every jar that carries a META-INF/mods.toml.
     */
    private static Set<String> scan(ClassLoader loader) {
        Set<Path> roots = new LinkedHashSet<>();
        for (String e : System.getProperty("java.class.path").split(File.pathSeparator)) if (!e.isEmpty()) roots.add(Path.of(e));
        for (ClassLoader l = loader; l != null; l = l.getParent())
            if (l instanceof URLClassLoader u)
                for (URL url : u.getURLs()) addRoot(roots, url);
        try {
            for (URL url : Collections.list(loader.getResources(""))) addRoot(roots, url);
            for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                String s = url.toString();
                if (s.startsWith("jar:")) addRoot(roots, new URL(s.substring(4, s.indexOf("!/"))));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // By name, so listeners of equal priority run in one order on every machine (not the file system's).
        Set<String> found = new TreeSet<>();
        for (Path root : roots) {
            try {
                if (Files.isDirectory(root)) scanDir(root, found);
                else if (Files.isRegularFile(root) && root.toString().endsWith(".jar")) scanJar(root, found);
            } catch (IOException e) {
                throw new IllegalStateException("cannot scan " + root, e);
            }
        }
        return found;
    }

    private static void addRoot(Set<Path> roots, URL url) {
        if (!url.getProtocol().equals("file")) return;
        try {
            roots.add(Path.of(url.toURI()));
        } catch (URISyntaxException | IllegalArgumentException ignored) {
            // not a plain file location
        }
    }

    private static void scanDir(Path root, Set<String> found) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator)
                if (annotated(Files.readAllBytes(p))) found.add(className(root.relativize(p).toString()));
        }
    }

    private static void scanJar(Path jar, Set<String> found) throws IOException {
        try (JarFile jf = new JarFile(jar.toFile())) {
            if (jf.getEntry("META-INF/mods.toml") == null) return;
            for (JarEntry e : Collections.list(jf.entries())) {
                if (!e.getName().endsWith(".class")) continue;
                try (InputStream in = jf.getInputStream(e)) {
                    if (annotated(in.readAllBytes())) found.add(className(e.getName()));
                }
            }
        }
    }

    private static String className(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('\\', '/').replace('/', '.');
    }

    private static boolean annotated(byte[] bytes) {
        return contains(bytes, MOD_DESC) || contains(bytes, SUB_DESC);
    }

    private static boolean contains(byte[] hay, byte[] needle) {
        outer:
        for (int i = 0; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return true;
        }
        return false;
    }
}
