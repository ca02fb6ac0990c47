// Hytale server stand-in.
package com.hypixel.hytale.component.system;

import com.hypixel.hytale.component.ArchetypeChunk;
import com.hypixel.hytale.component.CommandBuffer;
import com.hypixel.hytale.component.Store;
import com.hypixel.hytale.component.dependency.Dependency;
import com.hypixel.hytale.component.query.Query;

import java.util.Set;

public abstract class EntityEventSystem<ECS, E> {
    public final Class<E> eventType;

    protected EntityEventSystem(Class<E> eventType) {
        this.eventType = eventType;
    }

    public abstract void handle(int index, ArchetypeChunk<ECS> chunk, Store<ECS> store,
            CommandBuffer<ECS> commandBuffer, E event);

    public abstract Query<ECS> getQuery();

    public abstract Set<Dependency<ECS>> getDependencies();
}
