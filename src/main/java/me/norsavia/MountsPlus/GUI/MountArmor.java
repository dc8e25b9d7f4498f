/*
 * Builds a one-row menu of mount armor choices and handles clicks in it. MountArmorInventory opens
 * a nine-slot menu titled "Mount Armor" with a no-armor button and three armor buttons, whose lore
 * shows whether the player has each armor permission. MountArmorListener recognises the menu by
 * its title, cancels every click in it, and matches the clicked item by display name. A permitted
 * choice stores the armor on the player's mount through the mount manager, reopens a rebuilt menu
 * and respawns the mount.
 */
package me.norsavia.MountsPlus.GUI;

import java.util.ArrayList;
import java.util.List;

import me.norsavia.MountsPlus.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MountArmor implements Listener {
    //Instantiating this as a listener
    private Main main;
    public MountArmor(Main main) {
        this.main = main;
    }

    //Inventory GUI
    public Inventory MountArmorInventory(Player p) {
        Inventory inv;

        // No holder is attached, so this title is all the listener's contains check has to
        // recognise the menu; change both together.
        inv = Bukkit.createInventory(null, 9, ChatColor.GRAY + "Mount Armor");

        // The view opens before the slots are filled, and the items set below still show because
        // it displays this same Inventory object.
        p.openInventory(inv);

        // Filler is named " ", so a click on it passes hasDisplayName but equals no button name,
        // leaving just a cancelled click.
        ItemStack Filler = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)15);
        ItemMeta FillerMeta = Filler.getItemMeta();
        FillerMeta.setDisplayName(" ");
        Filler.setItemMeta(FillerMeta);

        ItemStack NoArmor = new ItemStack(Material.BARRIER, 1);
        ItemMeta NoArmorMeta = NoArmor.getItemMeta();
        NoArmorMeta.setDisplayName(ChatColor.AQUA + "No Armor");
        List<String> lore1 = new ArrayList<>();
        lore1.add(ChatColor.GRAY + "Click to change your mount's armor to: " + ChatColor.AQUA + "No Armor");
        NoArmorMeta.setLore(lore1);
        NoArmor.setItemMeta(NoArmorMeta);

        ItemStack IronArmor = new ItemStack(Material.IRON_BARDING, 1);
        ItemMeta IronArmorMeta = IronArmor.getItemMeta();
        IronArmorMeta.setDisplayName(ChatColor.AQUA + "Iron Armor");
        List<String> lore2 = new ArrayList<>();
        lore2.add(ChatColor.GRAY + "Click to change your mount's armor to: " + ChatColor.AQUA + "Iron Armor");
        // LOCKED or UNLOCKED is only a label; the listener checks the same permission again on
        // click.
        if (p.hasPermission("mountsplus.armor.iron")) lore2.add("" + ChatColor.GREEN + ChatColor.BOLD + "UNLOCKED");
        else lore2.add("" + ChatColor.RED + ChatColor.BOLD + "LOCKED");
        IronArmorMeta.setLore(lore2);
        IronArmor.setItemMeta(IronArmorMeta);

        ItemStack GoldArmor = new ItemStack(Material.GOLD_BARDING, 1);
        ItemMeta GoldArmorMeta = GoldArmor.getItemMeta();
        GoldArmorMeta.setDisplayName(ChatColor.AQUA + "Gold Armor");
        List<String> lore3 = new ArrayList<>();
        lore3.add(ChatColor.GRAY + "Click to change your mount's armor to: " + ChatColor.AQUA + "Gold Armor");
        if (p.hasPermission("mountsplus.armor.gold")) lore3.add("" + ChatColor.GREEN + ChatColor.BOLD + "UNLOCKED");
        else lore3.add("" + ChatColor.RED + ChatColor.BOLD + "LOCKED");
        GoldArmorMeta.setLore(lore3);
        GoldArmor.setItemMeta(GoldArmorMeta);

        ItemStack DiamondArmor = new ItemStack(Material.DIAMOND_BARDING, 1);
        ItemMeta DiamondArmorMeta = DiamondArmor.getItemMeta();
        DiamondArmorMeta.setDisplayName(ChatColor.AQUA + "Diamond Armor");
        List<String> lore4 = new ArrayList<>();
        lore4.add(ChatColor.GRAY + "Click to change your mount's armor to: " + ChatColor.AQUA + "Diamond Armor");
        if (p.hasPermission("mountsplus.armor.diamond")) lore4.add("" + ChatColor.GREEN + ChatColor.BOLD + "UNLOCKED");
        else lore4.add("" + ChatColor.RED + ChatColor.BOLD + "LOCKED");
        DiamondArmorMeta.setLore(lore4);
        DiamondArmor.setItemMeta(DiamondArmorMeta);

        // Buttons take the odd slots 1, 3, 5 and 7, and filler takes the even slots from 0 to 8.
        inv.setItem(0, Filler);
        inv.setItem(1, NoArmor);
        inv.setItem(2, Filler);
        inv.setItem(3, IronArmor);
        inv.setItem(4, Filler);
        inv.setItem(5, GoldArmor);
        inv.setItem(6, Filler);
        inv.setItem(7, DiamondArmor);
        inv.setItem(8, Filler);

        return inv;
    }

    //Inventory Event Listener
    @EventHandler
    public void MountArmorListener(InventoryClickEvent e) {
        // The clicker is cast to Player before any other check.
        Player p = (Player)e.getWhoClicked();
        if (e.getInventory() == null) return;
        if (e.getCurrentItem() == null) return;

        Inventory inv;
        ItemStack clicked;

        clicked = e.getCurrentItem();
        inv = e.getInventory();

        //Checks the inventory title
        if (inv == null) return;
        if (inv.getTitle().contains("Mount Armor")) {
            // The click is cancelled before the item checks, so no click while this menu is open
            // moves an item, whatever slot it hits.
            e.setCancelled(true);

            if (clicked == null) return;
            else if (!clicked.hasItemMeta()) return;
            else if (clicked.getItemMeta().hasDisplayName()) {
                //If they click no armor
                if (clicked.getItemMeta().getDisplayName().equals(ChatColor.AQUA + "No Armor")) {
                    // No armor needs no permission. The order is: close the menu, store "None",
                    // rebuild and reopen the menu so the lore is current, then respawn once the
                    // new setting is stored. MountArmorInventory already calls openInventory, so
                    // this is a second open of the same menu.
                    p.closeInventory();

                    main.getMountManager().getMount(p).setArmor(p, "None");
                    p.openInventory(MountArmorInventory(p));
                    main.getMountManager().spawnMount(p);
                }

                //If they click iron armor
                if (clicked.getItemMeta().getDisplayName().equals(ChatColor.AQUA + "Iron Armor"))
                    if (p.hasPermission("mountsplus.armor.iron")) {
                    // Without mountsplus.armor.iron the click stays cancelled and nothing else
                    // runs; no message is sent.
                    p.closeInventory();

                    main.getMountManager().getMount(p).setArmor(p, "Iron");
                    p.openInventory(MountArmorInventory(p));
                    main.getMountManager().spawnMount(p);
                }

                //If they click gold armor
                if (clicked.getItemMeta().getDisplayName().equals(ChatColor.AQUA + "Gold Armor"))
                    if (p.hasPermission("mountsplus.armor.gold")) {
                    p.closeInventory();

                    main.getMountManager().getMount(p).setArmor(p, "Gold");
                    p.openInventory(MountArmorInventory(p));
                    main.getMountManager().spawnMount(p);
                }

                //If they click diamond armor
                if (clicked.getItemMeta().getDisplayName().equals(ChatColor.AQUA + "Diamond Armor"))
                    if (p.hasPermission("mountsplus.armor.diamond")) {
                    // The name checks are separate ifs, but the display names all differ, so at
                    // most one of them matches a click.
                    p.closeInventory();

                    main.getMountManager().getMount(p).setArmor(p, "Diamond");
                    p.openInventory(MountArmorInventory(p));
                    main.getMountManager().spawnMount(p);
                }
            }
        }
    }
}
