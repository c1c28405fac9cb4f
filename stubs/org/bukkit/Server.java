// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.plugin.ServicesManager;

public interface Server {
	ServicesManager getServicesManager();
}
