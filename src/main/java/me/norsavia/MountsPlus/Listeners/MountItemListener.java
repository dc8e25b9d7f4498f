/*
 * Turns interactions with the spawn saddle into a mount toggle: a player on foot with no mountcd
 * entry gets a horse via MountManager.spawnMountSaddle and a new cooldown, a player still in
 * mountcd is told the stored value in seconds, and a rider of a named horse has that horse
 * removed.
 */
package me.norsavia.MountsPlus.Listeners;

import java.util.ArrayList;
import java.util.List;

import me.norsavia.MountsPlus.Main;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Horse;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MountItemListener implements Listener {
	
	private Main main;
	public MountItemListener(Main main){
		this.main = main;
	}
	
	@EventHandler
	public void MountListener(PlayerInteractEvent e){
		// The reference saddle is rebuilt on each event; ItemStack.equals also compares amount, so
		// only a single saddle with this exact name and lore matches, not a stack of two.
		ItemStack SpawnItem = new ItemStack(Material.SADDLE, 1);
		ItemMeta SpawnItemMeta = SpawnItem.getItemMeta();
		SpawnItemMeta.setDisplayName(ChatColor.AQUA + "Spawn Mount");
		List<String> lore = new ArrayList<String>();
		lore.add(ChatColor.GRAY + "Use this to spawn your mount!");
		SpawnItemMeta.setLore(lore);
		SpawnItem.setItemMeta(SpawnItemMeta);
		if (e.getItem() != null){
			if (e.getItem().equals(SpawnItem)){
				if (!e.getPlayer().isInsideVehicle()){
					if (!main.mountcd.containsKey(e.getPlayer())){
						main.getMountManager().spawnMountSaddle(e.getPlayer());
						main.mountcd.put(e.getPlayer(), main.getConfigInfo().CooldownTime);
					} else {
						e.getPlayer().sendMessage(main.PluginTag + ChatColor.GRAY + "You must wait another " + ChatColor.AQUA + main.mountcd.get(e.getPlayer()) + ChatColor.GRAY + " second(s)!");
					}
				} else {
					if (e.getPlayer().getVehicle() instanceof Horse){
						if (e.getPlayer().getVehicle().getCustomName() != null){
							e.getPlayer().getVehicle().remove();
						}
					}
				}
			}
		}
	}
}
