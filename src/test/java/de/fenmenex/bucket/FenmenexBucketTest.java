package de.fenmenex.bucket;

import com.google.gson.JsonParser;
import com.hypixel.hytale.server.core.asset.type.item.config.Item;
import com.hypixel.hytale.server.core.plugin.JavaPlugin;
import com.hypixel.hytale.server.core.plugin.StandInServer;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.*;

public class FenmenexBucketTest {
    private static final String BUCKET = "Fenmenex_Bucket";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A new folder per call keeps each load from seeing files written by another.
     */
    private JavaPlugin start(String config) throws Exception {
        Path dir = folder.newFolder().toPath();
        Files.writeString(dir.resolve("config.json"), config);
        return StandInServer.load(dir);
    }

    /**
     * Item's asset map is static, so these are the same objects across tests. A load must set
     * every state afresh for later expectations of 1 to hold.
     */
    private static double charges(String state) throws Exception {
        Item filled = Item.getAssetMap().getAsset(BUCKET).getItemForState("Filled_" + state);
        return filled.getMaxDurability();
    }

    @Test
    public void firstStartWritesDefaults() throws Exception {
        // The directory does not exist yet, so the load must create it and the file read back
        // below.
        Path dir = folder.getRoot().toPath().resolve("data");
        JavaPlugin plugin = StandInServer.load(dir);
        String defaults = "{recipeEnabled: true, charges: {Water: 1, Lava: 1, Poison: 1, Slime: 1,"
                + " Slime_Red: 1, Tar: 1}}";
        String written = Files.readString(dir.resolve("config.json"));
        // Comparing parsed trees ignores key order and spacing; the lenient parser accepts the
        // unquoted keys.
        assertEquals(JsonParser.parseString(defaults), JsonParser.parseString(written));
        for (String state : "Water Lava Poison Slime Slime_Red Tar".split(" ")) {
            assertEquals(1, charges(state), 0);
        }
        // craft returns true when cancelled, so this asserts the recipe is allowed.
        assertFalse(StandInServer.craft(plugin, BUCKET));
    }

    @Test
    public void editedConfigSetsChargesAndBlocksRecipe() throws Exception {
        JavaPlugin plugin = start("{recipeEnabled: false, charges: {Water: 5, Lava: 0}}");
        assertEquals(5, charges("Water"), 0);
        // A charge of 0 leaves the default of 1, and Poison, left out of the file, keeps 1 as
        // well.
        assertEquals(1, charges("Lava"), 0);
        assertEquals(1, charges("Poison"), 0);
        assertTrue(StandInServer.craft(plugin, BUCKET));
        // Disabling the recipe cancels only the bucket craft; other outputs still go through.
        assertFalse(StandInServer.craft(plugin, "Ingredient_Bar_Iron"));
    }

    @Test
    public void brokenFilesKeepDefaults() throws Exception {
        // The three configs are a JSON null, a null charges object and a truncated object.
        for (String config : new String[] {"null", "{charges: null}", "{"}) {
            JavaPlugin plugin = start(config);
            assertEquals(config, 1, charges("Water"), 0);
            assertFalse(config, StandInServer.craft(plugin, BUCKET));
        }
    }
}
