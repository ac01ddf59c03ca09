/*
 * Each test starts a fresh console host in its own temporary folder, with three worlds of 81
 * loaded chunks and an operator player at block 8,8 of the normal world, then dispatches commands
 * as that player and clicks menu slots. Results are checked through the open inventory's title,
 * item names and lore with colours stripped, the messages received, and config.yml on disk.
 */
package cm.chunkManager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cm.chunkManager.components.WorldSettingsManager;
import host.ConsoleServer;
import java.io.File;
import java.nio.file.Files;
import org.bukkit.Chunk;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Starts the plug-in through the console host's loader and works it as a player does. */
class ChunkManagerTest {

    /**
     * A new folder per test, so no saved config.yml carries from one test into the next.
     */
    @TempDir
    File dir;
    File configFile;
    Player player;

    @BeforeEach
    void start() throws Exception {
        player = ConsoleServer.start(dir);
        configFile = new File(dir, "plugins/ChunkManager/config.yml");
    }

    /** Types the command line, then clicks the slots in turn. */
    private void run(String command, int... slots) {
        Bukkit.dispatchCommand(player, command);
        for (int slot : slots) ConsoleServer.click(player, slot);
    }

    /**
     * Null when no inventory is open, which is how a Close click is checked.
     */
    private String title() {
        return player.open == null ? null : ChatColor.stripColor(player.open.title);
    }

    private String name(int slot) {
        return ChatColor.stripColor(player.open.getItem(slot).getItemMeta().getDisplayName());
    }

    private String lore(int slot) {
        // Lore lines are joined with |, so the empty first line the menus put in lore shows as a
        // leading |, as in |Loaded Chunks: 81|...
        return ChatColor.stripColor(String.join("|", player.open.getItem(slot).getItemMeta().getLore()));
    }

    @Test
    void menusOpenAndLeadBackAndClose() {
        run("chunkmanager");
        assertEquals("⚙ ChunkManager", title());
        // A fresh main menu, Settings at 21, then slot 32 of the settings menu, which is expected
        // to open Performance.
        run("chunkmanager", 21, 32);
        assertEquals("⚙ Performance", title());
        ConsoleServer.click(player, 45);
        assertEquals("⚙ ChunkManager", title());
        ConsoleServer.click(player, 21);
        ConsoleServer.click(player, 45);
        assertEquals("⚙ ChunkManager", title());
        ConsoleServer.click(player, 53);
        assertNull(title());
    }

    @Test
    void playerWithoutOperatorStatusIsRefusedEveryCommand() {
        // dispatchCommand checks each command's plugin.yml permission before onCommand, so every
        // command is refused, no menu opens and no metrics file is written.
        player.setOp(false);
        for (String command : new String[] {"chunkmanager", "optimizechunks", "chunkgc", "chunkmetrics"}) {
            run(command);
            assertTrue(player.received.remove(0).contains("permission"), command);
        }
        assertNull(title());
        // saveDefaultConfig in onEnable leaves config.yml as the one file in the data folder.
        assertEquals(1, new File(dir, "plugins/ChunkManager").list().length, "only config.yml");
    }

    @Test
    void settingsTogglesFlipAndAreSaved() throws Exception {
        run("chunkmanager", 21, 20, 22, 24);
        assertEquals("Maintenance Mode ON", name(20));
        assertEquals("Dynamic Radius ON", name(22));
        assertEquals("Smart Unloading OFF", name(24));
        // A click in a menu takes no item out of it.
        assertEquals(Material.REDSTONE_LAMP, player.open.getItem(20).getType());
        // Reads the file itself, not the plug-in's config, so the checks prove each toggle reached
        // disk.
        FileConfiguration saved = new FileConfiguration();
        saved.load(configFile);
        assertTrue(saved.getBoolean("dynamic-radius.enabled", false));
        assertFalse(saved.getBoolean("smart-unloading.enabled", true));
        ConsoleServer.click(player, 22);
        assertEquals("Dynamic Radius OFF", name(22));
    }

    @Test
    void reloadConfigRereadsTheFileEditedByHand() throws Exception {
        run("chunkmanager", 21);
        Files.writeString(configFile.toPath(), "dynamic-radius:\n  enabled: true\nworlds:\n  world:\n    chunk-radius: 9\n");
        // The menu was opened before the file was rewritten; slot 34 is expected to reread it.
        ConsoleServer.click(player, 34);
        assertEquals(ChatColor.GREEN + "Configuration reloaded", player.received.get(1));
        // ConfigurationManager reads the config on each call, so the toggle shows the value from
        // the edited file.
        assertEquals("Dynamic Radius ON", name(22));
        ConsoleServer.click(player, 30);
        assertTrue(lore(10).contains("Radius: 9"));
    }

    @Test
    void worldEditorClampsChangesAndTheyOutlastARestart() throws Exception {
        // Settings, the world list, then world_nether at 11; the remaining clicks edit that world,
        // and the asserts after the restart show their net effect.
        run("chunkmanager", 21, 30, 11, 19, 21, 16, 31, 29);
        assertEquals("⚙ world_nether", title());
        for (int i = 0; i < 5; i++) ConsoleServer.click(player, 14);
        assertEquals("|Value: 10|Range: 1-10||Use +/- to adjust", lore(23));
        player.received.clear();
        ConsoleServer.click(player, 14);
        assertTrue(player.received.isEmpty(), "+ at the top changes nothing");
        for (int i = 0; i < 4; i++) ConsoleServer.click(player, 47);
        ConsoleServer.click(player, 45);
        assertEquals("⚙ World Settings", title());

        // Restarting in the same folder recreates the worlds, player and plug-in but keeps
        // config.yml, so the values below can only come from what the edits saved.
        ConsoleServer.start(dir);
        ChunkManager plugin = (ChunkManager) Bukkit.getPluginManager().getPlugin("ChunkManager");
        WorldSettingsManager.WorldSettings settings = plugin.getWorldSettingsManager().getSettings("world_nether");
        assertFalse(settings.enabled);
        assertFalse(settings.smartUnloading);
        assertEquals(10, settings.chunkRadius);
        assertEquals(5, settings.maxChunksPerTick);
        assertEquals(1, settings.safetyRadius);
        assertEquals(6, settings.priority);
    }

    @Test
    void worldSettingsPagesBy21Worlds() {
        // With the host's three worlds this makes 22; the first page holds 21, ending with extra17
        // in the last inner slot 34, and the second page holds extra18 alone.
        for (int i = 0; i < 19; i++) Bukkit.getWorlds().add(new World("extra" + i, World.Environment.NORMAL));
        run("chunkmanager", 21, 30);
        assertEquals("● extra17", name(34));
        ConsoleServer.click(player, 50);
        assertEquals("● extra18", name(10));
        assertEquals(Material.GRAY_STAINED_GLASS_PANE, player.open.getItem(11).getType());
        assertEquals(Material.GRAY_STAINED_GLASS_PANE, player.open.getItem(50).getType());
        ConsoleServer.click(player, 48);
        assertEquals("● world", name(10));
    }

    @Test
    void performanceShowsMemoryAndEachWorldsFigures() {
        run("chunkmanager", 23);
        assertTrue(lore(4).matches("\\|In use: \\d+ MB\\|Maximum: \\d+ MB"));
        // The normal world counts 4 entities, one more than the three the host adds to each world,
        // as its one player is there.
        assertEquals("|Loaded Chunks: 81|Entities: 4|Players: 1", lore(10));
        assertEquals("|Loaded Chunks: 81|Entities: 3|Players: 0", lore(11));
    }

    @Test
    void optimizeNowUnloadsChunksOutsideThePlayersSafetyRadiusInEnabledWorlds() {
        // Clicks 19 in the world_nether editor, which the last assert expects to leave that world
        // disabled.
        run("chunkmanager", 21, 30, 11, 19);
        run("chunkmanager", 21, 47);
        assertNull(title());
        // The end has no player, so all 81 go; the normal world keeps the 5x5 around chunk 0,0.
        assertEquals(ChatColor.GREEN + "Unloaded 137 cold chunks", player.received.get(player.received.size() - 1));
        Chunk[] kept = Bukkit.getWorlds().get(0).getLoadedChunks();
        // The player's block 8,8 is chunk 0,0 since 8>>4 is 0; safety radius 2 keeps x and z from
        // -2 to 2, 25 chunks, so 81-25=56 go here and 56+81=137 in all.
        assertEquals(25, kept.length);
        for (Chunk chunk : kept) assertTrue(Math.abs(chunk.getX()) <= 2 && Math.abs(chunk.getZ()) <= 2);
        assertEquals(81, Bukkit.getWorlds().get(1).getLoadedChunks().length, "a disabled world keeps its chunks");
    }

    @Test
    void memoryCleanupShowsMemoryBeforeAndAfter() {
        run("chunkmanager", 21, 49);
        assertTrue(ChatColor.stripColor(player.received.get(0)).matches("Memory in use: \\d+ MB before, \\d+ MB after garbage collection"));
    }

    @Test
    void exportMetricsWritesTheFiguresToTheNamedFile() throws Exception {
        run("chunkmanager", 21, 51);
        String message = ChatColor.stripColor(player.received.get(0));
        // The message ends with the file name, metrics-<millis>.txt, which exportMetrics writes
        // into the data folder.
        File file = new File(dir, "plugins/ChunkManager/" + message.substring(message.lastIndexOf(' ') + 1));
        String text = Files.readString(file.toPath());
        assertTrue(text.matches("(?s)Time: .*\nMemory in use: \\d+ MB of \\d+ MB\n.*"), text);
        assertTrue(text.contains("world: 81 loaded chunks, 4 entities, 1 players\nworld_nether: 81 loaded chunks, 3 entities, 0 players\n"));
    }
}
