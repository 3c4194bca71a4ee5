// Stand-in of the Bukkit API (stubs/, not part of the plugin): runs the repeating tasks as the server's ticks pass.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<Task> tasks = new ArrayList<Task>();
	private long tick;
	private int ids;

	private static class Task {
		final JavaPlugin plugin;
		final Runnable run;
		final long period;
		long due;

		Task(JavaPlugin plugin, Runnable run, long due, long period) {
			this.plugin = plugin;
			this.run = run;
			this.due = due;
			this.period = period;
		}
	}

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(plugin, task, tick + delay, period));
		return ++ids;
	}

	/** Advances the ticks one by one, running the tasks that fall due. */
	public void advance(int ticks) {
		for (int i = 0; i < ticks; i++) {
			tick++;
			for (Task t : new ArrayList<Task>(tasks)) {
				if (t.due <= tick) {
					t.due = tick + t.period;
					t.run.run();
				}
			}
		}
	}

	public void cancelTasks(JavaPlugin plugin) {
		for (Iterator<Task> i = tasks.iterator(); i.hasNext();) {
			if (i.next().plugin == plugin) {
				i.remove();
			}
		}
	}
}
