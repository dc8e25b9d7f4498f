// Stand-in for Spigot's World: holds the entities spawned into it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;

public class World {
    private final List<Entity> entities = new ArrayList<>();

    /** HORSE is the only type the plug-in spawns. */
    public Entity spawnEntity(Location location, EntityType type) {
        Entity entity = new Horse(location);
        entities.add(entity);
        return entity;
    }

    /** The entities in the world, players left out; Entity.remove() takes one out of this list. */
    public List<Entity> getEntities() {
        // The live list here; Bukkit returns a new list each call.
        return entities;
    }
}
