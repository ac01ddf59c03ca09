// Stand-in for the Bukkit API (the server is not rebuilt): only what the plug-in calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class World {
    public enum Environment { NORMAL, NETHER, THE_END }

    private final String name;
    private final Environment environment;
    final List<Chunk> chunks = new ArrayList<>();
    /** Live list: an entity adds itself when it is created. */
    private final List<Entity> entities = new ArrayList<>();

    public World(String name, Environment environment) {
        this.name = name;
        this.environment = environment;
    }

    public String getName() {
        return name;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public Chunk[] getLoadedChunks() {
        return chunks.toArray(new Chunk[0]);
    }

    public void loadChunk(int x, int z) {
        if (chunks.stream().noneMatch(c -> c.getX() == x && c.getZ() == z)) chunks.add(new Chunk(this, x, z));
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : entities) if (entity instanceof Player player) players.add(player);
        return players;
    }
}
