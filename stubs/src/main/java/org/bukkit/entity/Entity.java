// Stand-in for the Bukkit API (the server is not rebuilt): only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.Location;

public class Entity {
    private final Location location;

    /** Spawns the entity into the location's world. */
    public Entity(Location location) {
        this.location = location;
        location.getWorld().getEntities().add(this);
    }

    public Location getLocation() {
        return location;
    }
}
