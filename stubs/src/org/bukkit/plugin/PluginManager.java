// Stand-in of the Bukkit API (stubs/, not part of the plugin): keeps the plugins' event handlers and calls them.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Handlers are called in the order they were registered, whereas Bukkit orders them by priority.
 */
public class PluginManager {
	private final Server server;
	private final List<Handler> handlers = new ArrayList<Handler>();

	private static class Handler {
		final Listener listener;
		final Method method;
		final JavaPlugin plugin;

		Handler(Listener listener, Method method, JavaPlugin plugin) {
			this.listener = listener;
			this.method = method;
			this.plugin = plugin;
		}
	}

	public PluginManager(Server server) {
		this.server = server;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// Only public methods are found here, while Bukkit also registers the listener's own
		// non-public handler methods.
		for (Method m : listener.getClass().getMethods()) {
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes().length == 1) {
				handlers.add(new Handler(listener, m, plugin));
			}
		}
	}

	public void callEvent(Event event) {
		for (Handler h : new ArrayList<Handler>(handlers)) {
			if (h.method.getParameterTypes()[0] == event.getClass()) {
				try {
					h.method.invoke(h.listener, event);
				} catch (InvocationTargetException e) {
					server.out.println("Could not pass event " + event.getEventName() + " to " + h.plugin.getName());
					e.getCause().printStackTrace(server.out);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	/** Drops the plugin's listeners. */
	public void disablePlugin(JavaPlugin plugin) {
		handlers.removeIf(h -> h.plugin == plugin);
	}
}
