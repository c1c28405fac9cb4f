// Stand-in for a server's console, with the economy.
package org.bukkit;

import java.util.*;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Console implements CommandSender, Economy {
	private static final Console console = new Console();
	private static JavaPlugin plugin;
	private final Map<String, Double> balances = new HashMap<>();

	public void sendMessage(String message) {
		System.out.println("console: " + message);
	}

	public boolean hasPermission(String permission) {
		return true;
	}

	public double getBalance(Player player) {
		return balances.get(player.getName());
	}

	public void withdrawPlayer(Player player, double amount) {
		balances.merge(player.getName(), -amount, Double::sum);
	}

	public static Player player(String... args) {
		Player player = new Player() {
			public String getName() {
				return args[0];
			}

			public void sendMessage(String message) {
				System.out.println(args[0] + ": " + message);
			}

			public boolean hasPermission(String permission) {
				// The player has only the permissions listed from the fourth argument on, so the
				// PermissionsEx group added below grants none of them, unlike real PermissionsEx,
				// where a group's permissions apply to its members.
				return Arrays.asList(args).subList(3, args.length).contains(permission);
			}
		};
		console.balances.put(args[0], Double.valueOf(args[2]));
		PermissionsEx.getUser(player).addGroup(args[1]);
		return player;
	}

	public static void enable() throws Exception {
		plugin = (JavaPlugin) Class.forName(JavaPlugin.description.getString("main")).getConstructor().newInstance();
		plugin.getServer().getServicesManager().register(Economy.class, console);
		plugin.onEnable();
	}

	public static void run(Player player, String line) {
		boolean typedByPlayer = line.startsWith("/");
		String[] words = line.substring(typedByPlayer ? 1 : 0).split(" ");
		Command command = plugin.getCommand(words[0]);
		if (command == null) {
			System.out.println("Unknown command: " + words[0]);
		} else {
			command.execute(typedByPlayer ? player : console, Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public static void main(String[] args) throws Exception {
		Player player = player(args);
		enable();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			run(player, in.nextLine());
		}
		System.out.println(summary(player));
	}

	public static String summary(Player player) {
		return player.getName() + ": " + Arrays.stream(PermissionsEx.getUser(player).getGroups())
				.map(group -> group.getName()).toList() + ", " + console.getBalance(player);
	}
}
