// Stand-in for NeoForge 21.1's mod loader and the game's start.
package net.neoforged.fml.loading;

import com.mojang.authlib.GameProfile;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ClassInfo;
import io.github.classgraph.Resource;
import io.github.classgraph.ScanResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.mixin.StandInMixin;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class StandInLauncher {
    private static boolean launched;

    private StandInLauncher() {
    }

    /** Loads the mods once per game: steps 1 to 5, then a server over an empty world (step 6). */
    public static synchronized MinecraftServer launch(Dist dist, String... modsBeside) throws IOException {
        if (launched) throw new IllegalStateException("The game is already loaded");
        launched = true;
        Set<String> modIds = new LinkedHashSet<>(List.of("minecraft", "neoforge"));
        modIds.addAll(Arrays.asList(modsBeside));
        List<String> modsOfFiles = new ArrayList<>();
        List<String> mixinConfigs = new ArrayList<>();
        // Each mods file is read line by line, picking only modId under [[mods]] and config under
        // [[mixins]], where NeoForge parses it as full TOML, so quoted keys, inline tables or
        // values spanning lines are missed here.
        for (URL url : Collections.list(StandInLauncher.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            String section = "";
            for (String line : new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                String[] pair = line.split("=", 2);
                if (line.startsWith("[")) section = line.trim();
                else if (pair.length == 2 && section.equals("[[mods]]") && pair[0].trim().equals("modId")) modsOfFiles.add(unquote(pair[1]));
                else if (pair.length == 2 && section.equals("[[mixins]]") && pair[0].trim().equals("config")) mixinConfigs.add(unquote(pair[1]));
            }
        }
        modIds.addAll(modsOfFiles);
        ModList.of(modIds);
        StandInMixin.boot(mixinConfigs, dist);

        IEventBus modBus = BusBuilder.builder().build();
        try (ScanResult scan = new ClassGraph().enableClassInfo().enableAnnotationInfo().acceptPackages("com", "net", "io").rejectPackages("net.minecraft", "net.neoforged", "com.mojang", "com.google", "net.bytebuddy", "io.github").scan()) {
            for (ClassInfo info : scan.getClassesWithAnnotation(Mod.class.getName())) {
                Class<?> modClass = info.loadClass();
                Mod mod = modClass.getAnnotation(Mod.class);
                if (modsOfFiles.contains(mod.value()) && Arrays.asList(mod.dist()).contains(dist)) {
                    // Only a public constructor taking exactly an event bus and a mod container is
                    // found, where NeoForge also accepts other parameter lists, such as ones with
                    // Dist.
                    modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer(mod.value()));
                }
            }
            for (ClassInfo info : scan.getClassesWithAnnotation(EventBusSubscriber.class.getName())) {
                Class<?> subscriber = info.loadClass();
                EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
                if ((annotation.modid().isEmpty() || modsOfFiles.contains(annotation.modid())) && Arrays.asList(annotation.value()).contains(dist)) {
                    (annotation.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(subscriber);
                }
            }
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("A mod could not be constructed", exception);
        }

        // Only these four registries get a RegisterEvent, in this order, where NeoForge posts one
        // for each registry.
        for (ResourceKey<? extends Registry<?>> registry : List.of(Registries.MOB_EFFECT, Registries.ITEM, Registries.ENTITY_TYPE, Registries.CREATIVE_MODE_TAB)) {
            modBus.post(new RegisterEvent(registry));
        }
        if (dist.isClient()) modBus.post(new EntityRenderersEvent.RegisterRenderers());
        modBus.post(new FMLCommonSetupEvent()).runEnqueuedWork();
        StandInMixin.rethrowFailure();
        return startServer(new HashMap<>());
    }

    /** Step 6: a server with the game's three levels and one per dimension data file, over the given saved data. */
    public static MinecraftServer startServer(Map<String, CompoundTag> savedData) throws IOException {
        MinecraftServer server = new MinecraftServer();
        for (ResourceKey<Level> dimension : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            server.addLevel(new ServerLevel(server, dimension, dimension == Level.OVERWORLD ? -64 : 0, dimension == Level.OVERWORLD ? 384 : 256, List.of(), savedData));
        }
        try (ScanResult scan = new ClassGraph().acceptPaths("data").scan()) {
            for (Resource resource : scan.getResourcesMatchingWildcard("data/*/dimension/*.json")) {
                String[] path = resource.getPath().split("/");
                JsonObject dimension = JsonParser.parseString(resource.getContentAsString()).getAsJsonObject();
                ResourceLocation typeId = ResourceLocation.parse(dimension.get("type").getAsString());
                Resource typeFile = scan.getResourcesWithPath("data/" + typeId.getNamespace() + "/dimension_type/" + typeId.getPath() + ".json").get(0);
                JsonObject type = JsonParser.parseString(typeFile.getContentAsString()).getAsJsonObject();
                List<BlockState> layers = new ArrayList<>();
                JsonObject settings = dimension.getAsJsonObject("generator").getAsJsonObject("settings");
                // Only flat generator layers are built, and any other generator gives a level of
                // air, where the game would generate terrain.
                if (settings != null && settings.has("layers")) {
                    settings.getAsJsonArray("layers").forEach(layer -> {
                        BlockState block = Blocks.BY_ID.get(layer.getAsJsonObject().get("block").getAsString()).defaultBlockState();
                        for (int i = 0; i < layer.getAsJsonObject().get("height").getAsInt(); i++) layers.add(block);
                    });
                }
                ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath(path[1], path[3].replace(".json", "")));
                server.addLevel(new ServerLevel(server, key, type.get("min_y").getAsInt(), type.get("height").getAsInt(), layers, savedData));
            }
        }
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        return server;
    }

    /** Step 7: a player who joins the overworld at its spawn, as the server places a new player. */
    public static ServerPlayer join(MinecraftServer server, String name) {
        ServerPlayer player = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name));
        server.getPlayerList().placeNewPlayer(player);
        server.runAllTasks();
        return player;
    }

    public static void main(String[] args) throws IOException {
        // The game logs at info; Maven's quiet flag would otherwise silence the mod's log in this JVM.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        Dist dist = Dist.CLIENT;
        List<String> modsBeside = new ArrayList<>();
        List<String> players = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--dist")) dist = Dist.valueOf(args[++i].toUpperCase());
            else if (args[i].equals("--mod")) modsBeside.add(args[++i]);
            else players.add(args[i]);
        }
        MinecraftServer server = launch(dist, modsBeside.toArray(String[]::new));
        players.forEach(name -> join(server, name));
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = console.readLine()) != null && !line.trim().equals("stop"); ) {
            if (line.isBlank()) continue;
            CommandSourceStack source = server.createCommandSourceStack();
            server.getCommands().performPrefixedCommand(source, line.trim());
            server.runAllTasks();
            source.feedback.forEach(message -> System.out.println(message.getString()));
        }
    }

    private static String unquote(String value) { return value.trim().replaceAll("^\"|\"$", ""); }
}
