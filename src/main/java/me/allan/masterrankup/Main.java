/*
 * Implements a rank-up command in which a player pays Vault money to move from one PermissionsEx
 * group to the next, along a chain read from grupos.yml, with messages taken from config.yml.
 * onEnable finds the economy provider, writes default messages and a sample chain when the files
 * are absent, saves both files and binds the rankup command to onCommand. onCommand either reloads
 * both YAML files or calls upRank for the sending player. The economy and both configurations are
 * static, so upRank reads whatever was loaded last.
 */
package me.allan.masterrankup;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.PermissionGroup;
import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Main extends JavaPlugin {
	
    public static Economy economy = null;
    
    /**
     * Asks the Bukkit services manager for a registered Vault Economy; the static field stays null
     * when no provider is registered, and the return value reports whether one was found.
     */
    private boolean setupEconomy() {
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
        if (economyProvider != null) {
            economy = economyProvider.getProvider();
        }
        return (economy != null);
    }
    
	@SuppressWarnings("deprecation")
	public static void upRank(Player jogador) {
		PermissionUser user = PermissionsEx.getUser(jogador);
		// Each entry has the form current->next->price
		for (String entrada : gruposc.getStringList("MasterRankup.grupos")) {
			String[] valores = entrada.split("->");
			if(user.inGroup(valores[0], false)) {
				if(economy.getBalance(jogador) < Double.valueOf(valores[2])) {
					jogador.sendMessage(c.getString("MasterRankup.Mensagens.MONEY_INSUFICIENTE")
							.replace("&", "§")
							.replace("%money%", formatar(Double.valueOf(valores[2]))));
					return;
				} else {
					user.removeGroup(valores[0]);
					user.addGroup(valores[1]);
					for(String lista : c.getStringList("MasterRankup.Mensagens.UPOU_RANK")) {
						lista = lista.replace("&", "§");
						lista = lista.replace("%player%", jogador.getName());
						lista = lista.replace("%next_rank%", valores[1]);
						lista = lista.replace("%money%", formatar(Double.valueOf(valores[2])));
						jogador.sendMessage(lista);
					}
					// Money is taken only after the group swap and the messages.
					economy.withdrawPlayer(jogador, Double.valueOf(valores[2]));
					return;
				}
			}
		}
		// Reached when no entry's current group matches; the next group of the last entry marks
		// the top of the chain, so a player already in it gets MAXIMO_RANK.
		ArrayList<String> todosgrupos = new ArrayList<String>();
		for(String listan : gruposc.getStringList("MasterRankup.grupos")) {
			todosgrupos.add(listan);
		}
		String ultima = todosgrupos.get(todosgrupos.size() - 1);
		String[] ultimavalores = ultima.split("->");
		if(user.inGroup(ultimavalores[1])) {
			jogador.sendMessage(c.getString("MasterRankup.Mensagens.MAXIMO_RANK")
					.replace("&", "§"));
			return;
		}
		for (String listagrupos : gruposc.getStringList("MasterRankup.grupos")) {
			for(PermissionGroup grupo : user.getGroups()) {
				if(!grupo.getName().equals(listagrupos)) {
					jogador.sendMessage("§c[ERRO]: Voce nao esta em um grupo de rankup.");
					return;
				}
			}
		}
	}
	
	
	/**
	 * Formats with grouping and exactly two decimals, so 5000 becomes "5,000.00" under a locale
	 * that uses comma grouping and a dot for decimals.
	 */
	public static String formatar(Double numero) {
		DecimalFormat formatter = new DecimalFormat("#,##0.00");
		String formatted = formatter.format(numero);
		if (formatted.endsWith(".")) {
			formatted = formatted.substring(0, formatted.length() - 1);
		}
		return formatted;
	}
	
	/**
	 * Loaded once when the class initializes, before onEnable runs; a reload through onCommand
	 * replaces c and gruposc.
	 */
	public static File f = new File("./plugins/MasterRankup/config.yml");
	public static YamlConfiguration c = YamlConfiguration.loadConfiguration(f);
	public static File grupos = new File("./plugins/MasterRankup/grupos.yml");
	public static YamlConfiguration gruposc = YamlConfiguration.loadConfiguration(grupos);
	
	File dataConfigFile = new File(getDataFolder(), "config.yml");
	File dataGruposFile = new File(getDataFolder(), "grupos.yml");

	public void onEnable() {
		if (economy == null) {
			setupEconomy();
		}
		// Defaults are set only when the file is absent, but both configurations are saved below
		// either way, so a fresh install ends with populated files.
		if(!(dataConfigFile.exists())) {
			c.set("MasterRankup.Mensagens.MONEY_INSUFICIENTE", "&3Voce nao tem %money% reais.");
			c.set("MasterRankup.Mensagens.MAXIMO_RANK", "&6Voce ja esta no rank maximo.");
			c.set("MasterRankup.Mensagens.SEM_PERMISSAO", "&c(!) Voce nao tem permissao.");
			ArrayList<String> temp = new ArrayList<String>();
			temp.add("");
			temp.add("&6Parabens %player% voce upou para o rank %next_rank%");
			temp.add("&cVoce pagou %money% reais para upar para o rank %next_rank%");
			temp.add("");
			c.set("MasterRankup.Mensagens.UPOU_RANK", temp);
		}
		if(!(dataGruposFile.exists())) {
			ArrayList<String> grupos = new ArrayList<String>();
			grupos.add("Rank->ProximoRank->5000");
			gruposc.set("MasterRankup.grupos", grupos);
		}
		try {
			c.save(f);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			gruposc.save(Main.grupos);
		} catch (IOException e) {
			e.printStackTrace();
		}
		getCommand("rankup").setExecutor(this);
		dataConfigFile = null;
		dataGruposFile = null;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// A single argument of any value means reload, while no argument or several mean rank up.
		// Senders lacking Rankup.upar get no reply, and true is always returned, so Bukkit never
		// prints the usage text.
		if(cmd.getName().contains("rankup")) {
			if(args.length == 1) {
				if(sender.hasPermission("Rankup.reload")) {
					sender.sendMessage("§c(!) Config e grupos recarregados!");
					gruposc = YamlConfiguration.loadConfiguration(grupos);
					c = YamlConfiguration.loadConfiguration(f);
				} else {
					sender.sendMessage(c.getString("MasterRankup.Mensagens.SEM_PERMISSAO")
							.replace("&", "§"));
				}
				return true;
			} else {
				if(sender.hasPermission("Rankup.upar")) {
					if (sender instanceof Player) {
						upRank((Player)sender);
					} else {
						sender.sendMessage("§c(!) Voce nao pode dar rankup.");
					}
				}
			}
		}
		return true;
	}
}
