package cm.chunkManager.components;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;

/**
 * The performance figures, taken at one moment: memory in megabytes and, for each world, its
 * loaded chunks, entities and players. The Performance menu shows them and /chunkmetrics exports them.
 */
public record PerformanceMetrics(long usedMemoryMb, long maxMemoryMb, List<WorldMetrics> worlds) {

    public record WorldMetrics(String name, int loadedChunks, int entities, int players) {
    }

    public static PerformanceMetrics capture() {
        List<WorldMetrics> worlds = new ArrayList<>();
        for (World world : Bukkit.getWorlds()) {
            worlds.add(new WorldMetrics(world.getName(), world.getLoadedChunks().length,
                world.getEntities().size(), world.getPlayers().size()));
        }
        return new PerformanceMetrics(memoryInUseMb(), Runtime.getRuntime().maxMemory() >> 20, worlds);
    }

    public static long memoryInUseMb() {
        Runtime runtime = Runtime.getRuntime();
        return (runtime.totalMemory() - runtime.freeMemory()) >> 20;
    }
}
