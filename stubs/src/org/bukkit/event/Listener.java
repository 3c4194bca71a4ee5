// Stand-in of the Bukkit API (stubs/, not part of the plugin): a class whose @EventHandler methods handle events.
package org.bukkit.event;

public interface Listener {
}
