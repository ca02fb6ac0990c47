/*
 * Hytale server plugin that lets server owners turn off the bucket recipe and set how many charges
 * each filled bucket holds. During setup it loads a JSON config from the plugin's data directory
 * and registers an event system, and during start it writes the configured charges into the
 * bucket's filled-state items. Both read the shared config field, so the file is loaded before any
 * charges are applied.
 */
package de.fenmenex.bucket;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hypixel.hytale.component.Archetype;
import com.hypixel.hytale.component.ArchetypeChunk;
import com.hypixel.hytale.component.CommandBuffer;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.component.dependency.Dependency;
import com.hypixel.hytale.component.dependency.RootDependency;
import com.hypixel.hytale.component.query.Query;
import com.hypixel.hytale.component.system.EntityEventSystem;
import com.hypixel.hytale.server.core.asset.type.item.config.Item;
import com.hypixel.hytale.server.core.event.events.ecs.CraftRecipeEvent;
import com.hypixel.hytale.server.core.plugin.JavaPlugin;
import com.hypixel.hytale.server.core.plugin.JavaPluginInit;
import com.hypixel.hytale.server.core.universe.world.storage.EntityStore;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class FenmenexBucket extends JavaPlugin {
    private static final String BUCKET_ID = "Fenmenex_Bucket";

    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Used as-is when the file is unreadable or cannot be parsed. On first run it is also written
     * out as the initial config.json.
     */
    private Config config = new Config(); // safe defaults

    /**
     * Gson maps JSON keys to these field names exactly, so the config keys must use the same
     * spelling, such as "Slime_Red".
     */
    static class Charges {
        int Water = 1;
        int Lava = 1;
        int Poison = 1;
        int Slime = 1;
        int Slime_Red = 1;
        int Tar = 1;
    }

    static class Config {
        boolean recipeEnabled = true;
        Charges charges = new Charges();
    }

    public FenmenexBucket(@Nonnull JavaPluginInit init) {
        super(init);
    }

    @Override
    protected void setup() {
        loadConfig();
        this.getEntityStoreRegistry().registerSystem(new RecipeToggleSystem());
    }

    @Override
    protected void start() {
        applyCharges();
    }

    @Override
    protected void shutdown() {
        // no-op
    }

    /**
     * An existing file replaces the defaults only if it parses to a non-null object, which an
     * empty file does not. A missing file gets the defaults written to it. Any I/O or parse
     * exception leaves the current config unchanged.
     */
    private void loadConfig() {
        try {
            Path dir = getDataDirectory();
            Path path = dir.resolve("config.json");

            if (Files.exists(path)) {
                String json = new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
                Config c = gson.fromJson(json, Config.class);
                if (c != null) {
                    this.config = c;
                    // Gson leaves this field null when the JSON has no "charges" object, and
                    // applyCharges would then dereference null.
                    if (this.config.charges == null) this.config.charges = new Charges();
                }
            } else {
                Files.createDirectories(dir);
                Files.write(path, gson.toJson(this.config).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception ignored) {
            // keep defaults
        }
    }

    private void applyCharges() {
        apply("Filled_Water", config.charges.Water);
        apply("Filled_Lava", config.charges.Lava);
        apply("Filled_Poison", config.charges.Poison);
        apply("Filled_Slime", config.charges.Slime);
        apply("Filled_Slime_Red", config.charges.Slime_Red);
        apply("Filled_Tar", config.charges.Tar);
    }

    /**
     * Returns without effect when the bucket asset or the named state is not registered.
     * Reflection or other failures are also swallowed, so one bad state does not stop the others.
     */
    private void apply(String state, int charges) {
        try {
            Item base = Item.getAssetMap().getAsset(BUCKET_ID);
            if (base == null) return;

            Item stateItem = base.getItemForState(state);
            if (stateItem == null) return;

            // Charges are stored as the state item's max durability
            Field f = Item.class.getDeclaredField("maxDurability");
            f.setAccessible(true);
            // Clamped so at least one charge remains: 0 or -3 become 1.0, and 5 becomes 5.0.
            f.setDouble(stateItem, Math.max(1, charges));
        } catch (Exception ignored) {
        }
    }

    /**
     * Handles pre-craft events and cancels any craft whose outputs include the bucket, but only
     * while the recipe is disabled.
     */
    public class RecipeToggleSystem extends EntityEventSystem<EntityStore, CraftRecipeEvent.Pre> {

        public RecipeToggleSystem() {
            super(CraftRecipeEvent.Pre.class);
        }

        @Override
        public void handle(
                int index,
                @Nonnull ArchetypeChunk<EntityStore> chunk,
                @Nonnull Store<EntityStore> store,
                @Nonnull CommandBuffer<EntityStore> commandBuffer,
                @Nonnull CraftRecipeEvent.Pre event
        ) {
            try {
                // With the recipe enabled, crafting is never touched.
                if (config.recipeEnabled) return;

                var recipe = event.getCraftedRecipe();
                if (recipe == null) return;

                var outs = recipe.getOutputs();
                if (outs == null) return;

                // Null entries are skipped. The first output that matches cancels the craft, and
                // the remaining outputs are not checked.
                for (var out : outs) {
                    if (out != null && BUCKET_ID.equals(out.getItemId())) {
                        event.setCancelled(true);
                        return;
                    }
                }
            } catch (Exception ignored) {
                // fail open
            }
        }

        @Nullable
        @Override
        public Query<EntityStore> getQuery() {
            return Archetype.empty();
        }

        @Nonnull
        @Override
        public Set<Dependency<EntityStore>> getDependencies() {
            return RootDependency.lastSet();
        }
    }
}
