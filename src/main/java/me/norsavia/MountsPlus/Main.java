/*
 * Plugin entry point. On enable it creates the config, mount and menu helpers once, binds /mount,
 * starts a once-a-second cooldown countdown and registers the listeners, then needs a Vault
 * economy provider or disables itself. Other classes reach the shared helpers through the getters,
 * and reach PluginTag and the mountcd map as public fields; Mount, for example, opens the upgrade,
 * armor and style menus through getMountUpgrade, getMountArmor and getMountStyle.
 */
package me.norsavia.MountsPlus;

import java.util.HashMap;
import java.util.Iterator;

import me.norsavia.MountsPlus.Commands.Mount;
import me.norsavia.MountsPlus.File.ConfigInfo;
import me.norsavia.MountsPlus.File.ConfigManager;
import me.norsavia.MountsPlus.GUI.MountArmor;
import me.norsavia.MountsPlus.GUI.MountColors;
import me.norsavia.MountsPlus.GUI.MountStyle;
import me.norsavia.MountsPlus.GUI.MountUpgrade;
import me.norsavia.MountsPlus.Listeners.MountDamage;
import me.norsavia.MountsPlus.Listeners.MountDismount;
import me.norsavia.MountsPlus.Listeners.MountEntityDamage;
import me.norsavia.MountsPlus.Listeners.MountItemListener;
import me.norsavia.MountsPlus.Users.MountManager;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin{

	
	/**
	 * Cooldown seconds left for each player; mountCD lowers each value by one every second and
	 * drops the entry once it has reached zero.
	 */
	public HashMap<Player, Integer> mountcd = new HashMap<Player, Integer>();
	
	private ConfigManager cfgm;
	private MountManager mm;
	private ConfigInfo ci;
	private MountUpgrade mu;
	private MountArmor ma;
	private MountStyle ms;
	
	/**
	 * Chat prefix with & codes translated once at load; Mount puts it at the start of each message
	 * it sends.
	 */
	public String PluginTag = ChatColor.translateAlternateColorCodes('&', "&8&l(-&r&6Mounts&8&l-)&r ");
	
	public Economy econ = null;
	
	public void onEnable(){
		
		// Writes the bundled config.yml only when none exists yet, before the helpers that read it
		// are created.
		saveDefaultConfig();
		
		// The helpers are built before the command and listeners are wired up, so the getters
		// return them by the time any event arrives.
		cfgm = new ConfigManager(this);
		ci = new ConfigInfo(this);
		mm = new MountManager(this);
		mu = new MountUpgrade(this);
		ma = new MountArmor(this);
		ms = new MountStyle(this);
		
		this.getCommand("mount").setExecutor(new Mount(this));
		
		mountCD();
		
		registerEvents();
		
		// The economy is checked last; if it fails, disabling the plugin also unregisters the
		// listeners and cancels the cooldown task started above.
		if(!setupEconomy()){
			getLogger().severe(String.format("[%s] - Disabled due to no Vault dependency found!", getDescription().getName()));
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
		
		
	}
	
	/**
	 * Succeeds only when Vault is loaded and some plugin has registered an Economy service; the
	 * provider is kept in econ.
	 */
	private boolean setupEconomy(){
	    if (getServer().getPluginManager().getPlugin("Vault") == null) {
	        return false;
	    }
	    RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
	    if (rsp == null) {
	        return false;
	    }
	    econ = rsp.getProvider();
	    return econ != null;
	}
	
	public void mountCD(){
		// Runs on the main thread from the first tick and then every 20 ticks, about once a
		// second. A value of 2 becomes 1, then 0, and is removed on the third run.
		new BukkitRunnable(){

			@Override
			public void run(){
				
				if(mountcd.isEmpty()){
					return;
				}
				
				// Removal goes through the iterator so the map can shrink while it is walked
				Iterator<Player> it = mountcd.keySet().iterator();
				while(it.hasNext()){
					Player p = it.next();
					int timeleft = mountcd.get(p);
					if(timeleft <= 0){
						it.remove();
					}else{
						// Replacing the value of a key already present is not a structural change,
						// so the iterator stays valid.
						mountcd.put(p, timeleft-1);
					}
					
				}
				
			}
			
		}.runTaskTimer(this, 0, 20L);
	}
	
	public void registerEvents(){
		Bukkit.getServer().getPluginManager().registerEvents(new MountItemListener(this), this);
		Bukkit.getServer().getPluginManager().registerEvents(new MountEntityDamage(this), this);
		Bukkit.getServer().getPluginManager().registerEvents(new MountDismount(this), this);
		Bukkit.getServer().getPluginManager().registerEvents(new MountDamage(this), this);
		Bukkit.getServer().getPluginManager().registerEvents(new MountColors(this), this);
		Bukkit.getServer().getPluginManager().registerEvents(new Mount(this), this);
		// ms, ma, mm and mu are the same instances the getters return, so their events and the
		// GUIs opened through those getters share state.
		Bukkit.getServer().getPluginManager().registerEvents(ms, this);
		Bukkit.getServer().getPluginManager().registerEvents(ma, this);
		Bukkit.getServer().getPluginManager().registerEvents(mm, this);
		Bukkit.getServer().getPluginManager().registerEvents(mu, this);
	}
	
	public MountStyle getMountStyle(){
		return ms;
	}
	
	public MountArmor getMountArmor(){
		return ma;
	}
	
	public MountUpgrade getMountUpgrade(){
		return mu;
	}
	
	public ConfigInfo getConfigInfo(){
		return ci;
	}
	
	public ConfigManager getCFGM(){
		return cfgm;
	}
	
	public MountManager getMountManager(){
		return mm;
	}

}
