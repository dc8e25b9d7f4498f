/*
 * Keeps one Mount accessor per player and spawns a configured, tamed, saddled horse carrying the
 * player. Joining players are registered through onJoin, and getMount registers anyone else
 * lazily, so Mount's constructor seeds config defaults before the spawn methods read them. The two
 * spawn methods share the same setup and differ only in whether the player must be on foot or
 * already riding.
 */
package me.norsavia.MountsPlus.Users;

import java.util.HashMap;

import me.norsavia.MountsPlus.Main;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

public class MountManager implements Listener {
	
	/**
	 * Keys are OfflinePlayer objects as passed in; entries are added but never removed in this
	 * class.
	 */
	private HashMap<OfflinePlayer, Mount> mounts = new HashMap<OfflinePlayer, Mount>();
	private Main main;

	public MountManager(Main main){
		this.main = main;
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e){
		addUser(e.getPlayer());
	}
	
	/**
	 * Calling addUser first means this never returns null for a new player.
	 */
	public Mount getMount(OfflinePlayer player){
		addUser(player);
		return mounts.get(player);
	}
	
	public void addUser(OfflinePlayer player){
		if (!mounts.containsKey(player)){
			mounts.put(player, new Mount(main, this, player));
		}
	}
	
	public void spawnMountSaddle(Player p){
		if (!p.isInsideVehicle()){
			Location loc = p.getLocation();
			Horse horse = (Horse) p.getWorld().spawnEntity(loc, EntityType.HORSE);
			// Speed is base times multiplier; for example, SpeedStartAmount 0.2 with speedmod 1.5
			// sets 0.3.
			horse.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).setBaseValue(main.getConfigInfo().SpeedStartAmount * main.getMountManager().getMount(p).getSpeedMod(p));
			horse.getAttribute(Attribute.HORSE_JUMP_STRENGTH).setBaseValue(main.getConfigInfo().JumpStartAmount * main.getMountManager().getMount(p).getJumpMod(p));
			horse.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(20D);
			// Stored strings must match enum constant names exactly, since valueOf accepts nothing
			// else.
			horse.setStyle(Horse.Style.valueOf(main.getMountManager().getMount(p).getStyle(p)));
			horse.setColor(Horse.Color.valueOf(main.getMountManager().getMount(p).getColor(p)));
			horse.getInventory().setArmor(main.getMountManager().getMount(p).getArmor(p));
			horse.getInventory().setSaddle(new ItemStack(Material.SADDLE));
			// The custom name marks the horse as a mount for the listeners, which only remove
			// named horses.
			horse.setCustomName(main.getMountManager().getMount(p).getName(p));
			horse.setAdult();
			horse.setCustomNameVisible(true);
			// The owner lets the damage and dismount listeners find whom to put on cooldown.
			horse.setOwner(p);
			horse.setTamed(true);
			horse.setPassenger(p);
		}
	}
	
	public void spawnMount(Player p){
		// Unlike spawnMountSaddle, this runs only when the player is already in a vehicle.
		if (p.isInsideVehicle()){
			Location loc = p.getLocation();
			Horse horse = (Horse) p.getWorld().spawnEntity(loc, EntityType.HORSE);
			horse.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).setBaseValue(main.getConfigInfo().SpeedStartAmount * main.getMountManager().getMount(p).getSpeedMod(p));
			horse.getAttribute(Attribute.HORSE_JUMP_STRENGTH).setBaseValue(main.getConfigInfo().JumpStartAmount * main.getMountManager().getMount(p).getJumpMod(p));
			horse.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(20D);
			horse.setStyle(Horse.Style.valueOf(main.getMountManager().getMount(p).getStyle(p)));
			horse.setColor(Horse.Color.valueOf(main.getMountManager().getMount(p).getColor(p)));
			horse.getInventory().setArmor(main.getMountManager().getMount(p).getArmor(p));
			horse.getInventory().setSaddle(new ItemStack(Material.SADDLE));
			horse.setCustomName(main.getMountManager().getMount(p).getName(p));
			horse.setAdult();
			horse.setCustomNameVisible(true);
			horse.setOwner(p);
			horse.setTamed(true);
			horse.setPassenger(p);
		}
	}
}
