// Hytale server stand-in.
package com.hypixel.hytale.component.query;

public interface Query<ECS> {
}
