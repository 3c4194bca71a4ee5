// Stand-in of the Bukkit API (stubs/, not part of the plugin): an event that the plugin manager passes to the handlers.
package org.bukkit.event;

public class Event {
	public String getEventName() {
		return getClass().getSimpleName();
	}
}
