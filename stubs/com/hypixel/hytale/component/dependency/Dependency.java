// Hytale server stand-in.
package com.hypixel.hytale.component.dependency;

public interface Dependency<ECS> {
}
