// Stand-in for the Bukkit API (the server is not rebuilt): only what the plug-in calls.
package org.bukkit;

public class Chunk {
    private final World world;
    private final int x;
    private final int z;

    Chunk(World world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getZ() {
        return z;
    }

    public boolean unload() {
        return world.chunks.remove(this);
    }
}
