// Stand-in for the Bukkit API (the server is not rebuilt): only what the plug-in calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private final List<Plugin> plugins = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();

    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    public Plugin getPlugin(String name) {
        for (Plugin plugin : plugins) if (plugin.getDescription().getName().equals(name)) return plugin;
        return null;
    }

    public boolean isPluginEnabled(String name) {
        return getPlugin(name) != null;
    }

    public void enablePlugin(Plugin plugin) {
        plugins.add(plugin);
        plugin.onEnable();
    }

    public void clearPlugins() {
        plugins.clear();
        listeners.clear();
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin argument is ignored here, and the listener is kept in one plain list. Bukkit
        // files each handler under its plugin, ordered by priority.
        listeners.add(listener);
    }

    /** Calls every registered @EventHandler method whose parameter takes this event. */
    public void callEvent(Event event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (!method.isAnnotationPresent(EventHandler.class) || !method.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    method.invoke(listener, event);
                } catch (InvocationTargetException e) {
                    // A handler that throws stops dispatch here with an exception. Bukkit logs the
                    // failure and passes the event on to the remaining handlers.
                    throw new IllegalStateException("Could not pass event to " + listener, e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
