/*
 * Builds a 27-slot chest menu of horse-style choices for a player and handles clicks in it.
 * StyleList opens and fills the menu, marking each permission-gated style UNLOCKED or LOCKED
 * according to the player's permissions at that moment. StyleListListener recognises the menu by
 * its title, cancels every click in it, and maps the clicked item's display name to a style key.
 * That key is stored on the player's mount through the mount manager, then the mount is respawned
 * and the menu closed. The two methods share no state except the display strings and permission
 * nodes, which must match between them.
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

public class MountStyle implements Listener {

    private Main main;
    public MountStyle(Main main) { this.main = main; }

    /**
     * Opens the menu before filling it. The items set afterwards still show, because the open view
     * is backed by this same Inventory object.
     */
    public Inventory StyleList(Player player) {

        // The holder is null, so this title is the only thing the listener uses to recognise the
        // menu. If "Mount Styles" is removed from it, clicks are no longer cancelled or handled.
        Inventory inv = Bukkit.createInventory(null, 27, ChatColor.GRAY + "Mount Styles");
        player.openInventory(inv);

        //Fillers
        ItemStack Filler = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 15);
        ItemMeta FillerMeta = Filler.getItemMeta();
        // The single-space name matches none of the listener's style names, so clicking a pane
        // only cancels the click.
        FillerMeta.setDisplayName(" ");
        Filler.setItemMeta(FillerMeta);

        // None gets no lock line because it is always selectable; the listener applies it without
        // a permission check.
        ItemStack None = new ItemStack(Material.END_CRYSTAL, 1);
        ItemMeta NoneMeta = None.getItemMeta();
        NoneMeta.setDisplayName(ChatColor.AQUA + "None");
        List<String> lore2 = new ArrayList<>();
        lore2.add(ChatColor.GRAY + "Use this to change your mount's color to " + ChatColor.AQUA + "None!");
        NoneMeta.setLore(lore2);
        None.setItemMeta(NoneMeta);

        ItemStack BlackDots = new ItemStack(Material.END_CRYSTAL, 1);
        ItemMeta BlackDotsMeta = BlackDots.getItemMeta();
        BlackDotsMeta.setDisplayName(ChatColor.AQUA + "Black Dots");
        List<String> lore1 = new ArrayList<>();
        lore1.add(ChatColor.GRAY + "Use this to change your mount's style to " + ChatColor.AQUA + "Black Dots!");
        // The lore only shows the lock state at the moment the menu opens. The listener checks the
        // same permission node again on click, so the node strings here and in the listener must
        // agree.
        if(player.hasPermission("mountsplus.style.blackdots")) {
            lore1.add(ChatColor.GREEN + "" + ChatColor.BOLD + "UNLOCKED");
        } else {
            lore1.add(ChatColor.RED + "" + ChatColor.BOLD + "LOCKED");
        }
        BlackDotsMeta.setLore(lore1);
        BlackDots.setItemMeta(BlackDotsMeta);

        ItemStack White = new ItemStack(Material.END_CRYSTAL, 1);
        ItemMeta WhiteMeta = White.getItemMeta();
        WhiteMeta.setDisplayName(ChatColor.AQUA + "White");
        List<String> lore3 = new ArrayList<>();
        lore3.add(ChatColor.GRAY + "Use this to change your mount's style to " + ChatColor.AQUA + "White!");
        if(player.hasPermission("mountsplus.style.white")) {
            lore3.add(ChatColor.GREEN + "" + ChatColor.BOLD + "UNLOCKED");
        } else {
            lore3.add(ChatColor.RED + "" + ChatColor.BOLD + "LOCKED");
        }
        WhiteMeta.setLore(lore3);
        White.setItemMeta(WhiteMeta);

        ItemStack WhiteDots = new ItemStack(Material.END_CRYSTAL, 1);
        ItemMeta WhiteDotsMeta = WhiteDots.getItemMeta();
        WhiteDotsMeta.setDisplayName(ChatColor.AQUA + "White Dots");
        List<String> lore4 = new ArrayList<>();
        lore4.add(ChatColor.GRAY + "Use this to change your mount's style to " + ChatColor.AQUA + "White Dots!");
        if(player.hasPermission("mountsplus.style.whitedots")) {
            lore4.add(ChatColor.GREEN + "" + ChatColor.BOLD + "UNLOCKED");
        } else {
            lore4.add(ChatColor.RED + "" + ChatColor.BOLD + "LOCKED");
        }
        WhiteDotsMeta.setLore(lore4);
        WhiteDots.setItemMeta(WhiteDotsMeta);

        ItemStack WhiteField = new ItemStack(Material.END_CRYSTAL, 1);
        ItemMeta WhiteFieldMeta = WhiteField.getItemMeta();
        WhiteFieldMeta.setDisplayName(ChatColor.AQUA + "White Field");
        List<String> lore5 = new ArrayList<>();
        lore5.add(ChatColor.GRAY + "Use this to change your mount's style to " + ChatColor.AQUA + "White Field");
        if(player.hasPermission("mountsplus.style.whitefield")) {
            lore5.add(ChatColor.GREEN + "" + ChatColor.BOLD + "UNLOCKED");
        } else {
            lore5.add(ChatColor.RED + "" + ChatColor.BOLD + "LOCKED");
        }
        WhiteFieldMeta.setLore(lore5);
        WhiteField.setItemMeta(WhiteFieldMeta);


        //Filler Time
        inv.setItem(0, Filler);
        // Slots 0–10 and 16–26 are filler. The five styles take slots 11–15, centred in the middle
        // row (slots 9–17) with two panes on each side.
        inv.setItem(1, Filler);
        inv.setItem(2, Filler);
        inv.setItem(3, Filler);
        inv.setItem(4, Filler);
        inv.setItem(5, Filler);
        inv.setItem(6, Filler);
        inv.setItem(7, Filler);
        inv.setItem(8, Filler);
        inv.setItem(9, Filler);
        inv.setItem(10, Filler);

        //Items
        inv.setItem(11, None);
        inv.setItem(12, BlackDots);
        inv.setItem(13, White);
        inv.setItem(14, WhiteDots);
        inv.setItem(15, WhiteField);

        //More Filler
        inv.setItem(16, Filler);
        inv.setItem(17, Filler);
        inv.setItem(18, Filler);
        inv.setItem(19, Filler);
        inv.setItem(20, Filler);
        inv.setItem(21, Filler);
        inv.setItem(22, Filler);
        inv.setItem(23, Filler);
        inv.setItem(24, Filler);
        inv.setItem(25, Filler);
        inv.setItem(26, Filler);

        return inv;

    }

    /**
     * This runs for every inventory click on the server, so it first narrows down to this menu by
     * its title.
     */
    @EventHandler
    public void StyleListListener(InventoryClickEvent event) {
        Player player = (Player) event.getWhoClicked();
        if(event.getInventory() == null || event.getCurrentItem() == null) {
            return;
        }
        ItemStack item = event.getCurrentItem();
        Inventory open = event.getInventory();
        if(open == null) {
            return;
        }
        // The title is matched as a substring, so any inventory whose title contains this text is
        // handled. getInventory is the view's top inventory, so clicks in the player's own
        // inventory are also cancelled while the menu is open.
        if(open.getTitle().contains("Mount Styles")) {
            event.setCancelled(true);
            if(item == null || item.hasItemMeta() == false) {
                return;
            }
            if(item.getItemMeta().hasDisplayName()) {
                // Names are compared exactly, colour code included, against the strings built in
                // StyleList. The checks are separate ifs, but the names all differ, so at most one
                // matches; for example, "White" does not equal "White Dots".
                if(item.getItemMeta().getDisplayName().equals(ChatColor.AQUA + "None")) {
                    // The style is stored before spawnMount so the respawned mount has it, and the
                    // menu closes last.
                    main.getMountManager().getMount(player).setStyle(player, "NONE");
                    player.sendMessage(main.PluginTag + ChatColor.GRAY + "You have changed your mount's style to: " + ChatColor.AQUA + "None");
                    main.getMountManager().spawnMount(player);
                    player.closeInventory();
                }
                if(item.getItemMeta().getDisplayName().equals(ChatColor.AQUA + "Black Dots")) {
                    // Without the permission the click is simply swallowed: no message is sent and
                    // the menu stays open.
                    if(player.hasPermission("mountsplus.style.blackdots")) {
                        main.getMountManager().getMount(player).setStyle(player, "BLACK_DOTS");
                        player.sendMessage(main.PluginTag + ChatColor.GRAY + "You have changed your mount's style to: " + ChatColor.AQUA + "Black Dots");
                        main.getMountManager().spawnMount(player);
                        player.closeInventory();
                    }
                }
                if(item.getItemMeta().getDisplayName().equals(ChatColor.AQUA + "White")) {
                    if(player.hasPermission("mountsplus.style.white")) {
                        main.getMountManager().getMount(player).setStyle(player, "WHITE");
                        player.sendMessage(main.PluginTag + ChatColor.GRAY + "You have changed your mount's style to: " + ChatColor.AQUA + "White");
                        main.getMountManager().spawnMount(player);
                        player.closeInventory();
                    }
                }
                if(item.getItemMeta().getDisplayName().equals(ChatColor.AQUA + "White Dots")) {
                    if(player.hasPermission("mountsplus.style.whitedots")) {
                        main.getMountManager().getMount(player).setStyle(player, "WHITE_DOTS");
                        player.sendMessage(main.PluginTag + ChatColor.GRAY + "You have changed your mount's style to: " + ChatColor.AQUA + "White Dots");
                        main.getMountManager().spawnMount(player);
                        player.closeInventory();
                    }
                }
                if(item.getItemMeta().getDisplayName().equals(ChatColor.AQUA + "White Field")) {
                    if(player.hasPermission("mountsplus.style.whitefield")) {
                        // The key is "WHITEFIELD", with no underscore, unlike "BLACK_DOTS" and
                        // "WHITE_DOTS". It has to match the Horse.Style constant name.
                        main.getMountManager().getMount(player).setStyle(player, "WHITEFIELD");
                        player.sendMessage(main.PluginTag + ChatColor.GRAY + "You have changed your mount's style to: " + ChatColor.AQUA + "White Field");
                        main.getMountManager().spawnMount(player);
                        player.closeInventory();
                    }
                }

            }
        }
    }




}
