// Hytale server stand-in.
package com.hypixel.hytale.server.core.event.events.ecs;

import java.util.List;

public class CraftRecipeEvent {
    public static class Pre {
        private final Recipe recipe;
        private boolean cancelled;

        public Pre(String outputItemId) {
            recipe = new Recipe(List.of(new Output(outputItemId)));
        }

        public Recipe getCraftedRecipe() {
            return recipe;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }
    }

    public record Recipe(List<Output> outputs) {
        public List<Output> getOutputs() {
            return outputs;
        }
    }

    public record Output(String itemId) {
        public String getItemId() {
            return itemId;
        }
    }
}
