// Hytale server stand-in.
package com.hypixel.hytale.server.core.plugin;

import com.hypixel.hytale.component.system.EntityEventSystem;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public abstract class JavaPlugin {
    final List<EntityEventSystem<?, ?>> systems = new ArrayList<>();
    private final JavaPluginInit init;

    public JavaPlugin(JavaPluginInit init) {
        this.init = init;
    }

    protected abstract void setup();

    protected abstract void start();

    protected abstract void shutdown();

    public Path getDataDirectory() {
        return init.dataDirectory();
    }

    public EntityStoreRegistry getEntityStoreRegistry() {
        return systems::add;
    }

    public interface EntityStoreRegistry {
        void registerSystem(EntityEventSystem<?, ?> system);
    }
}
