// Stand-in of the Bukkit API (stubs/, not part of the plugin): a plugin's config.yml, with the jar's config.yml as defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's FileConfiguration is abstract and reads no file when it is constructed; this class
 * reads the file and the defaults at once.
 */
public class FileConfiguration {
	private final File file;
	private final Map<String, Object> values, defaults;
	private boolean copyDefaults;

	public FileConfiguration(File file, URL defaults) {
		this.file = file;
		try {
			this.values = file.exists() ? read(new FileInputStream(file)) : new LinkedHashMap<String, Object>();
			this.defaults = defaults == null ? new LinkedHashMap<String, Object>() : read(defaults.openStream());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, Object> read(InputStream in) throws IOException {
		try {
			Map<String, Object> map = new Yaml().load(in);
			return map == null ? new LinkedHashMap<String, Object>() : map;
		} finally {
			in.close();
		}
	}

	/** The value at a dotted path, from the file when it has one of that type, else from the defaults. */
	private Object get(String path, Class<?> type) {
		for (Map<String, Object> map : Arrays.asList(values, defaults)) {
			Object v = map;
			for (String key : path.split("\\.")) {
				v = v instanceof Map ? ((Map<?, ?>) v).get(key) : null;
			}
			if (type.isInstance(v)) {
				return v;
			}
		}
		return null;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path, Boolean.class));
	}

	public int getInt(String path) {
		Object v = get(path, Number.class);
		return v == null ? 0 : ((Number) v).intValue();
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		Object v = get(path, List.class);
		if (v != null) {
			for (Object o : (List<?>) v) {
				list.add(String.valueOf(o));
			}
		}
		return list;
	}

	/** Stands for the options object too: its only member called is copyDefaults. */
	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
		return this;
	}

	@SuppressWarnings("unchecked")
	private static void merge(Map<String, Object> into, Map<String, Object> from) {
		for (Map.Entry<String, Object> e : from.entrySet()) {
			Object v = into.get(e.getKey());
			if (v == null) {
				into.put(e.getKey(), e.getValue());
			} else if (v instanceof Map && e.getValue() instanceof Map) {
				merge((Map<String, Object>) v, (Map<String, Object>) e.getValue());
			}
		}
	}

	/**
	 * Writes to the file given at construction and wraps IOException in IllegalStateException,
	 * whereas Bukkit's FileConfiguration.save takes the file and throws IOException.
	 */
	public void save() {
		if (copyDefaults) {
			merge(values, defaults);
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer out = new FileWriter(file)) {
			new Yaml(options).dump(values, out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
