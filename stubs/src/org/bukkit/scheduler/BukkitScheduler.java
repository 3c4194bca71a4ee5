// Stand-in of the Bukkit API (stubs/, not part of the plugin): runs the repeating tasks as the server's ticks pass.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<Task> tasks = new ArrayList<Task>();
	private long tick;
	private int ids;

	private static class Task {
		final int id;
		final JavaPlugin plugin;
		final Runnable run;
		final long period;
		long due;

		Task(int id, JavaPlugin plugin, Runnable run, long due, long period) {
			this.id = id;
			this.plugin = plugin;
			this.run = run;
			this.due = due;
			this.period = period;
		}
	}

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(++ids, plugin, task, tick + delay, period));
		return ids;
	}

	/** The ids of the tasks still scheduled. */
	public List<Integer> getPendingTasks() {
		List<Integer> ids = new ArrayList<Integer>();
		for (Task t : tasks) {
			ids.add(t.id);
		}
		return ids;
	}

	/** Advances the ticks one by one, running the tasks that fall due. */
	public void advance(int ticks) {
		for (int i = 0; i < ticks; i++) {
			tick++;
			for (Task t : new ArrayList<Task>(tasks)) {
				if (t.due <= tick && tasks.contains(t)) {
					t.due = tick + t.period;
					t.run.run();
				}
			}
		}
	}

	public void cancelTask(int id) {
		tasks.removeIf(t -> t.id == id);
	}

	public void cancelTasks(JavaPlugin plugin) {
		tasks.removeIf(t -> t.plugin == plugin);
	}
}
