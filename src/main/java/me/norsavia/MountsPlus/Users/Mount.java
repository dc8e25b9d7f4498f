/*
 * Reads and writes one player's mount settings in the mounts config under "Users.<uuid>.mount",
 * saving the file after every write. The constructor seeds default values the first time a player
 * is seen, and each getter falls back to its own default when a key is absent. Speed and jump are
 * stored as multipliers that grow by configured increments up to configured caps, and MountManager
 * multiplies them into horse attributes.
 */
package me.norsavia.MountsPlus.Users;

import me.norsavia.MountsPlus.Main;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.inventory.ItemStack;

public class Mount {

	/**
	 * Only the Main reference is held; every method takes the player as a parameter, so the object
	 * carries no per-player state of its own.
	 */
	private Main main;

	public Mount(Main main, MountManager mm, OfflinePlayer player){
		this.main = main;
		// Presence of the "Users.<uuid>" section alone decides seeding, so a user with a partial
		// section keeps it and relies on the getter defaults.
		if (!main.getCFGM().getMounts().contains("Users." + player.getUniqueId())){
			main.getCFGM().getMounts().set("Users." + player.getUniqueId() + ".mount.name", ChatColor.AQUA + player.getName() + "'s " + ChatColor.DARK_GRAY + "Mount");
			// Multipliers start at 1, the base that getIntSpeedLevel and getIntJumpLevel report as
			// level 0.
			main.getCFGM().getMounts().set("Users." + player.getUniqueId() + ".mount.speedmod", 1);
			main.getCFGM().getMounts().set("Users." + player.getUniqueId() + ".mount.jumpmod", 1);
			// "NONE" and "WHITE" must stay exact Horse.Style and Horse.Color constant names
			// because MountManager passes them to valueOf.
			main.getCFGM().getMounts().set("Users." + player.getUniqueId() + ".mount.style", "NONE");
			main.getCFGM().getMounts().set("Users." + player.getUniqueId() + ".mount.color", "WHITE");
			// "None" is one of the exact, case-sensitive strings getArmor matches.
			main.getCFGM().getMounts().set("Users." + player.getUniqueId() + ".mount.armor", "None");
			main.getCFGM().getMounts().set("Users." + player.getUniqueId() + ".mount.particle", "None");
			main.getCFGM().saveMounts();
		}
	}
	
	public String getStyle(OfflinePlayer player){
		if (main.getCFGM().getMounts().contains("Users." + player.getUniqueId() + ".mount.style")){
			return main.getCFGM().getMounts().getString("Users." + player.getUniqueId() + ".mount.style");
		}
		return "NONE";
	}
	
	public void setStyle(OfflinePlayer player, String style){
		main.getCFGM().getMounts().set("Users." + player.getUniqueId() + ".mount.style", style);
		main.getCFGM().saveMounts();
	}
	
	public String getName(OfflinePlayer player){
		if (main.getCFGM().getMounts().contains("Users." + player.getUniqueId() + ".mount.name")){
			return main.getCFGM().getMounts().getString("Users." + player.getUniqueId() + ".mount.name");
		}
		return ChatColor.AQUA + player.getName() + "'s " + ChatColor.DARK_GRAY + "Mount";
	}
	
	public void setName(OfflinePlayer player, String name){
		main.getCFGM().getMounts().set("Users." + player.getUniqueId() + ".mount.name", name);
		main.getCFGM().saveMounts();
	}
	
	public int getIntSpeedLevel(OfflinePlayer player){
		if (main.getCFGM().getMounts().contains("Users." + player.getUniqueId() + ".mount.speedmod")){
			// Converts the multiplier back to a step count, truncated toward zero. Example:
			// speedmod 1.5 with increment 0.25 gives (1.5 - 1) / 0.25 = 2.
			return (int) ((main.getCFGM().getMounts().getDouble("Users." + player.getUniqueId() + ".mount.speedmod") - 1)/main.getConfigInfo().SpeedIncrementAmount);
		}
		return 0;
	}
	
	public double getSpeedMod(OfflinePlayer player){
		if (main.getCFGM().getMounts().contains("Users." + player.getUniqueId() + ".mount.speedmod")){
			return main.getCFGM().getMounts().getDouble("Users." + player.getUniqueId() + ".mount.speedmod");
		}
		// A missing key returns 0, unlike the seeded default of 1.
		return 0;
	}
	
	public boolean incSpeedMod(OfflinePlayer player){
		// A missing key counts as 0, so the first increment stores only the increment itself.
		double amount = 0;
		if (main.getCFGM().getMounts().contains("Users." + player.getUniqueId() + ".mount.speedmod")){
			amount = main.getCFGM().getMounts().getDouble("Users." + player.getUniqueId() + ".mount.speedmod");
		}
		// The step must fit under the cap. Example: max 2.0, mod 1.75 with increment 0.25 passes
		// (2.0 is not above 2.0) and becomes 2.0.
		if (amount + main.getConfigInfo().SpeedIncrementAmount > main.getConfigInfo().MaxSpeedMod){
			return false;
		}
		main.getCFGM().getMounts().set("Users." + player.getUniqueId() + ".mount.speedmod", amount + main.getConfigInfo().SpeedIncrementAmount);
		main.getCFGM().saveMounts();
		return true;
	}
	
	public int getIntJumpLevel(OfflinePlayer player){
		if (main.getCFGM().getMounts().contains("Users." + player.getUniqueId() + ".mount.jumpmod")){
			// Same truncation as the speed level, using JumpIncrementAmount.
			return (int) ((main.getCFGM().getMounts().getDouble("Users." + player.getUniqueId() + ".mount.jumpmod") - 1)/main.getConfigInfo().JumpIncrementAmount);
		}
		return 0;
	}
	
	public double getJumpMod(OfflinePlayer player){
		if (main.getCFGM().getMounts().contains("Users." + player.getUniqueId() + ".mount.jumpmod")){
			return main.getCFGM().getMounts().getDouble("Users." + player.getUniqueId() + ".mount.jumpmod");
		}
		return 0;
	}
	
	public boolean incJumpMod(OfflinePlayer player){
		double amount = 0;
		if (main.getCFGM().getMounts().contains("Users." + player.getUniqueId() + ".mount.jumpmod")){
			amount = main.getCFGM().getMounts().getDouble("Users." + player.getUniqueId() + ".mount.jumpmod");
		}
		// Same check as the speed cap, against MaxJumpMod.
		if (amount + main.getConfigInfo().JumpIncrementAmount > main.getConfigInfo().MaxJumpMod){
			return false;
		}
		main.getCFGM().getMounts().set("Users." + player.getUniqueId() + ".mount.jumpmod", amount + main.getConfigInfo().JumpIncrementAmount);
		main.getCFGM().saveMounts();
		return true;
	}
	
	public String getColor(OfflinePlayer player){
		if (main.getCFGM().getMounts().contains("Users." + player.getUniqueId() + ".mount.color")){
			return main.getCFGM().getMounts().getString("Users." + player.getUniqueId() + ".mount.color");
		}
		return "WHITE";
	}
	
	public void setColor(OfflinePlayer player, String color){
		main.getCFGM().getMounts().set("Users." + player.getUniqueId() + ".mount.color", color);
		main.getCFGM().saveMounts();
	}
	
	/**
	 * Maps the stored name to a horse armor item; "None" or any other unmatched text, such as
	 * lower-case "iron", yields null, which MountManager passes straight to the horse's armor
	 * slot.
	 */
	public ItemStack getArmor(OfflinePlayer player){
		String armor = main.getCFGM().getMounts().getString("Users." + player.getUniqueId() + ".mount.armor");
		switch(armor){
		case "None":
			return null;
		case "Iron":
			return new ItemStack(Material.IRON_BARDING, 1);
		case "Gold":
			return new ItemStack(Material.GOLD_BARDING, 1);
		case "Diamond":
			return new ItemStack(Material.DIAMOND_BARDING, 1);
		}
		return null;
	}
	
	/**
	 * The type is stored as given; only "Iron", "Gold" and "Diamond" later produce an item.
	 */
	public void setArmor(OfflinePlayer player, String type){
		main.getCFGM().getMounts().set("Users." + player.getUniqueId() + ".mount.armor", type);
		main.getCFGM().saveMounts();
	}
}
