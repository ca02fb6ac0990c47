// Hytale server stand-in: loads the plugin from its manifest, runs it and hands it crafts.
package com.hypixel.hytale.server.core.plugin;

import com.google.gson.JsonParser;
import com.hypixel.hytale.component.ArchetypeChunk;
import com.hypixel.hytale.component.CommandBuffer;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.component.system.EntityEventSystem;
import com.hypixel.hytale.server.core.asset.type.item.config.Item;
import com.hypixel.hytale.server.core.event.events.ecs.CraftRecipeEvent;

import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;

public class StandInServer {
    public static void main(String[] args) throws Exception {
        var plugin = load(Path.of(args[0]));
        for (String id : List.of(args).subList(1, args.length)) {
            System.out.println(Item.getAssetMap().getAsset(id));
            System.out.printf("craft %s: %s%n", id, craft(plugin, id) ? "cancelled" : "done");
        }
        plugin.shutdown();
    }

    public static JavaPlugin load(Path dataDirectory) throws Exception {
        var in = StandInServer.class.getResourceAsStream("/manifest.json");
        var manifest = JsonParser.parseReader(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
        String main = manifest.get("Main").getAsString();
        var plugin = (JavaPlugin) Class.forName(main).getConstructor(JavaPluginInit.class)
                .newInstance(new JavaPluginInit(dataDirectory));
        plugin.setup();
        plugin.start();
        return plugin;
    }

    // True when the craft is cancelled.
    @SuppressWarnings("unchecked")
    public static boolean craft(JavaPlugin plugin, String itemId) {
        var event = new CraftRecipeEvent.Pre(itemId);
        for (EntityEventSystem<?, ?> system : plugin.systems) {
            if (system.eventType.isInstance(event)) {
                ((EntityEventSystem<Object, Object>) system).handle(0, new ArchetypeChunk<>(),
                        new Store<>(), new CommandBuffer<>(), event);
            }
        }
        return event.isCancelled();
    }
}
