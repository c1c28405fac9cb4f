// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.*;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.plugin.ServicesManager;

public abstract class JavaPlugin implements CommandExecutor {
	public static final YamlConfiguration description = YamlConfiguration.loadConfiguration(
			new InputStreamReader(JavaPlugin.class.getResourceAsStream("/plugin.yml")));
	private static final ServicesManager servicesManager = new ServicesManager();
	private final Map<String, Command> commands = new HashMap<>();

	public Server getServer() {
		return () -> servicesManager;
	}

	public File getDataFolder() {
		return new File("plugins", description.getString("name"));
	}

	public Command getCommand(String name) {
		if (!description.contains("commands." + name)) {
			return null;
		}
		// Created without an executor, unlike Bukkit, whose commands default to the plugin.
		return commands.computeIfAbsent(name, Command::new);
	}

	public void onEnable() {
	}
}
