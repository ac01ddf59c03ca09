// Stand-in for the Bukkit API (the server is not rebuilt): only what the plug-in calls.
package org.bukkit.event;

public abstract class Event {
}
