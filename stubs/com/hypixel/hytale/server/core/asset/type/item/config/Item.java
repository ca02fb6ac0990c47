// Hytale server stand-in.
package com.hypixel.hytale.server.core.asset.type.item.config;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class Item {
    private static final Gson GSON = new Gson();
    private static final AssetMap ASSETS = new AssetMap();

    @SerializedName("MaxDurability")
    private double maxDurability;
    @SerializedName("State")
    private Map<String, Item> state;

    public static AssetMap getAssetMap() {
        return ASSETS;
    }

    public Item getItemForState(String name) {
        return state.get(name);
    }

    public double getMaxDurability() {
        return maxDurability;
    }

    @Override
    public String toString() {
        return GSON.toJson(this);
    }

    public static class AssetMap extends HashMap<String, Item> {
        public Item getAsset(String id) throws Exception {
            if (!containsKey(id)) {
                String path = "/Server/Item/Items/" + id + ".json";
                try (var in = Item.class.getResourceAsStream(path)) {
                    put(id, in == null ? null
                            : GSON.fromJson(new InputStreamReader(in, "UTF-8"), Item.class));
                }
            }
            return get(id);
        }
    }
}
