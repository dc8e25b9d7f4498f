/*
 * Each test builds a fresh server in a temporary folder and drives it with text actions through
 * the Console. It then checks what was printed, the world's horses, the open menu, balances and
 * the mounts.yml on disk. run clears the captured output first, so each assertion sees only its
 * own batch. ride brings a player to the mounted state that most tests start from.
 */
package me.norsavia.MountsPlus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Horse;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.spigotmc.event.entity.EntityDismountEvent;

import standin.Console;

/**
 * Each job of the plug-in, then the rules they rest on, played through the stand-in server's
 * console with the plug-in loaded from the built classes through its plugin.yml.
 */
public class MountsPlusTest {

	/**
	 * Every expected chat message is built on this prefix, with & codes turned into colour codes.
	 */
	private static final String TAG = ChatColor.translateAlternateColorCodes('&', "&8&l(-&r&6Mounts&8&l-)&r ");
	/**
	 * Lore markers that choose looks for in the printed form of menu items.
	 */
	private static final String UNLOCKED = ChatColor.GREEN + "" + ChatColor.BOLD + "UNLOCKED";
	private static final String LOCKED = ChatColor.RED + "" + ChatColor.BOLD + "LOCKED";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Captures everything the server prints; start attaches it as UTF-8 with auto-flush.
	 */
	private ByteArrayOutputStream out = new ByteArrayOutputStream();
	private File dir;
	private Console console;

	@Before
	public void start() throws Exception {
		// Every test begins with Vault present; the no-Vault case calls start(false) itself, which
		// gives a second server in a new folder.
		start(true);
	}

	private void start(boolean vault) throws Exception {
		dir = folder.newFolder();
		console = new Console(dir, new PrintStream(out, true, "UTF-8"), vault, new File("target/classes"));
	}

	/** Runs console actions and gives what they printed. */
	private String run(String... actions) throws Exception {
		out.reset();
		for (String action : actions) {
			console.run(action);
		}
		return out.toString("UTF-8");
	}

	/** The player joins with mountsplus.mount, takes the saddle from the menu and uses it. */
	private void ride(String name) throws Exception {
		// Slot 31 of the main menu gives the saddle into inventory slot 0, the hand, so the use
		// that follows rides it.
		run("join " + name, "perm " + name + " mountsplus.mount", "cmd " + name + " /mount", "click " + name + " 31", "use " + name);
	}

	private Player player(String name) {
		return console.server.getPlayer(name);
	}

	private Inventory menu(String name) {
		return player(name).getOpenInventory();
	}

	private Horse mount(String name) {
		return (Horse) player(name).getVehicle();
	}

	private List<Horse> horses() {
		// Removed mounts drop out of this list, so an empty result means no horse is left.
		return console.server.getWorld().getEntities().stream().filter(e -> e instanceof Horse).map(e -> (Horse) e).collect(Collectors.toList());
	}

	private String stored(String name, String key) {
		File mounts = new File(dir, "plugins/MountsPlus/mounts.yml");
		// Rereads the file on each call, so it reflects only what the plug-in has saved, under
		// Users.<id>.mount.<key>.
		return YamlConfiguration.loadConfiguration(mounts).getString("Users." + player(name).getUniqueId() + ".mount." + key);
	}

	private double balance(String name) {
		return console.server.getServicesManager().getRegistration(Economy.class).getProvider().getBalance(name);
	}

	private String waitMessage(String name, int seconds) {
		// For example, waitMessage("alex", 3) gives "[alex] ", the tag, then "You must wait
		// another 3 second(s)!" with grey text and an aqua number.
		return "[" + name + "] " + TAG + ChatColor.GRAY + "You must wait another " + ChatColor.AQUA + seconds + ChatColor.GRAY + " second(s)!";
	}

	@Test
	public void startWritesConfigAndMountsAndDisablesWithoutVault() throws Exception {
		assertTrue(new File(dir, "plugins/MountsPlus/config.yml").isFile());
		assertTrue(new File(dir, "plugins/MountsPlus/mounts.yml").isFile());
		assertTrue(console.server.getPluginManager().getPlugin("MountsPlus").isEnabled());

		// Cleared so the check below sees only the second start's log.
		out.reset();
		start(false);
		assertTrue(out.toString("UTF-8").contains("Disabled due to no Vault dependency found!"));
		assertFalse(console.server.getPluginManager().getPlugin("MountsPlus").isEnabled());
		// With the plug-in disabled, the command and the wait open no menu and store nothing.
		run("join alex", "perm alex mountsplus.mount", "cmd alex /mount", "wait 1");
		assertNull(menu("alex"));
		assertNull(stored("alex", "name"));
	}

	@Test
	public void joinStoresTheDefaultMount() throws Exception {
		run("join alex");
		// The modifiers come back as the text 1 because getString turns the stored number into a
		// string.
		assertEquals(ChatColor.AQUA + "alex's " + ChatColor.DARK_GRAY + "Mount", stored("alex", "name"));
		assertEquals("1", stored("alex", "speedmod"));
		assertEquals("1", stored("alex", "jumpmod"));
		assertEquals("NONE", stored("alex", "style"));
		assertEquals("WHITE", stored("alex", "color"));
		assertEquals("None", stored("alex", "armor"));
	}

	@Test
	public void mountCommandOpensTheMenuOnlyWithPermission() throws Exception {
		// bob lacks mountsplus.mount and gets the refusal; the console's /mount prints nothing
		// under a [console] prefix.
		String shown = run("join alex", "join bob", "perm alex mountsplus.mount", "cmd alex /mount", "cmd bob /mount", "cmd console /mount");
		assertEquals(45, menu("alex").getSize());
		assertTrue(menu("alex").getTitle().contains("MountsPlus by Saddlewright"));
		assertNull(menu("bob"));
		assertTrue(shown.contains("[bob] " + TAG + ChatColor.RED + "You do not have permission to use this command!"));
		assertFalse(shown.contains("[console]"));
	}

	@Test
	public void mainMenuButtons() throws Exception {
		// Slot 0 is a display item: clicking it leaves it in the menu and puts nothing in the
		// hand.
		run("join alex", "perm alex mountsplus.mount", "cmd alex /mount", "click alex 0");
		assertNotNull(menu("alex").getItem(0));
		assertNull(player("alex").getInventory().getItem(0));

		// Two saddle clicks, with /mount reopening the menu between them, still leave one saddle
		// in slot 0 and slot 1 empty.
		run("click alex 31", "cmd alex /mount", "click alex 31");
		assertEquals(Material.SADDLE, player("alex").getInventory().getItem(0).getType());
		assertNull(player("alex").getInventory().getItem(1));

		// Each pair is a main-menu slot and the title text of the submenu it opens.
		String[][] buttons = {{"28", "Mount Colors"}, {"16", "Mount Styles"}, {"34", "Mount Armor"}, {"13", "Upgrade Mount"}};
		for (String[] button : buttons) {
			run("cmd alex /mount", "click alex " + button[0]);
			assertTrue(button[1], menu("alex").getTitle().contains(button[1]));
		}
		assertTrue(run("cmd alex /mount", "click alex 10").contains("Please enter the name you want your mount to be!"));
		assertNull(menu("alex"));
	}

	@Test
	public void saddleSpawnsTheMountAndRemovesItWhileRiding() throws Exception {
		ride("alex");
		Horse horse = mount("alex");
		assertEquals(1, horses().size());
		assertEquals(ChatColor.AQUA + "alex's " + ChatColor.DARK_GRAY + "Mount", horse.getCustomName());
		assertEquals(Horse.Color.WHITE, horse.getColor());
		assertEquals(Horse.Style.NONE, horse.getStyle());
		assertNull(horse.getInventory().getArmor());
		assertNotNull(horse.getInventory().getSaddle());
		assertSame(player("alex"), horse.getOwner());
		assertTrue(horse.isTamed());

		// A use while riding removes the mount; an immediate second use is refused with 3 seconds
		// left and spawns nothing.
		run("use alex");
		assertTrue(horses().isEmpty());
		assertTrue(run("use alex").contains(waitMessage("alex", 3)));
		assertTrue(horses().isEmpty());
	}

	@Test
	public void saddleSpawnsAgainOnceTheCooldownHasRunDown() throws Exception {
		ride("alex");
		// The 4-second wait outlasts the 3-second cooldown.
		run("use alex", "wait 4", "use alex");
		assertNotNull(mount("alex"));
	}

	@Test
	public void renamePromptNamesTheMountFromTheNextChatLine() throws Exception {
		ride("alex");
		// bob joins only to show that the rename line never reaches him as chat; &6 is stored as
		// gold.
		String shown = run("join bob", "cmd alex /mount", "click alex 10", "chat alex &6Blaze", "wait 1");
		assertEquals(ChatColor.GOLD + "Blaze", stored("alex", "name"));
		assertFalse(shown.contains("[bob] <alex>"));
		assertEquals(ChatColor.GOLD + "Blaze", mount("alex").getCustomName());
		assertEquals(1, horses().size());
	}

	/** Counts the times a rider gets off a horse. */
	public static class Dismounts implements Listener {
		int count;

		@EventHandler
		public void onDismount(EntityDismountEvent e) {
			count++;
		}
	}

	/**
	 * Rides, opens a main-menu button's menu with one permission, checks the lore of the permitted
	 * entry and of a locked one, then clicks the permitted one, which respawns the mount once.
	 */
	private void choose(String permission, int button, int permitted, int locked) throws Exception {
		ride("alex");
		run("perm alex " + permission, "cmd alex /mount", "click alex " + button);
		// The item's toString is searched, so the marker must show in its printed form.
		assertTrue(menu("alex").getItem(permitted).toString().contains(UNLOCKED));
		assertTrue(menu("alex").getItem(locked).toString().contains(LOCKED));
		Dismounts dismounts = new Dismounts();
		// Registered only now, so the count covers just the click below.
		console.server.getPluginManager().registerEvents(dismounts, console.server.getPluginManager().getPlugin("MountsPlus"));
		run("click alex " + permitted);
		assertEquals(1, horses().size());
		assertEquals(1, dismounts.count);
	}

	@Test
	public void colourMenu() throws Exception {
		// Slot 28 opens colours, where slot 10 (black) is unlocked by the permission and slot 11
		// stays locked.
		choose("mountsplus.color.black", 28, 10, 11);
		assertEquals("BLACK", stored("alex", "color"));
		assertEquals(Horse.Color.BLACK, mount("alex").getColor());
	}

	@Test
	public void styleMenu() throws Exception {
		choose("mountsplus.style.blackdots", 16, 12, 13);
		assertEquals("BLACK_DOTS", stored("alex", "style"));
		assertEquals(Horse.Style.BLACK_DOTS, mount("alex").getStyle());
	}

	@Test
	public void armourMenu() throws Exception {
		// The stored armour is the word Iron, not the material name.
		choose("mountsplus.armor.iron", 34, 3, 5);
		assertEquals("Iron", stored("alex", "armor"));
		assertEquals(Material.IRON_BARDING, mount("alex").getInventory().getArmor().getType());
		assertTrue(menu("alex").getTitle().contains("Mount Armor"));
	}

	@Test
	public void upgradeMenuSellsAnUpgrade() throws Exception {
		// 150 covers the first upgrade at 100 but not the second at 220.
		run("join alex", "perm alex mountsplus.mount", "money alex 150", "cmd alex /mount", "click alex 13");
		assertTrue(menu("alex").getItem(2).toString().contains("Current Speed Modifier: " + ChatColor.AQUA + "1.0"));
		assertTrue(menu("alex").getItem(2).toString().contains("Click to upgrade to: " + ChatColor.AQUA + "1.25"));
		assertTrue(menu("alex").getItem(2).toString().contains("Cost: " + ChatColor.AQUA + "100"));

		run("click alex 2");
		assertEquals(50, balance("alex"), 0);
		assertEquals("1.25", stored("alex", "speedmod"));
		assertTrue(menu("alex").getItem(2).toString().contains("Current Speed Modifier: " + ChatColor.AQUA + "1.25"));

		// 220 is more than the 50 left, so the refusal leaves both the balance and the modifier
		// unchanged.
		assertTrue(run("click alex 2").contains(TAG + ChatColor.RED + "You do not have enough money for this!"));
		assertEquals(50, balance("alex"), 0);
		assertEquals("1.25", stored("alex", "speedmod"));
	}

	@Test
	public void dismountingRemovesTheMountAndStartsTheCooldown() throws Exception {
		ride("alex");
		// The wait lets the saddle's cooldown run out, so the 3 seconds seen afterwards come from
		// the dismount.
		run("wait 4", "dismount alex");
		assertTrue(horses().isEmpty());
		assertTrue(run("use alex").contains(waitMessage("alex", 3)));
	}

	@Test
	public void moreThanFourDamageRemovesTheRiddenMount() throws Exception {
		ride("alex");
		// 4 damage keeps the mount and 5 removes it, so only damage above 4 counts.
		run("wait 4", "damage alex 4");
		assertEquals(1, horses().size());
		run("damage alex 5");
		assertTrue(horses().isEmpty());
		assertTrue(run("use alex").contains(waitMessage("alex", 3)));
	}

	@Test
	public void hitsStartCooldownsAndRemoveTheMountsInvolved() throws Exception {
		ride("alex");
		// Each wait 4 clears the earlier cooldown, so bob's refusals come from the hits
		// themselves.
		run("join bob", "perm bob mountsplus.mount", "cmd bob /mount", "click bob 31", "wait 4", "attack alex bob");
		assertTrue(run("use bob").contains(waitMessage("bob", 3)));

		run("wait 4", "attack bob alex");
		assertTrue(horses().isEmpty());
		assertTrue(run("use bob").contains(waitMessage("bob", 3)));

		run("wait 4", "use alex", "attack bob alex mount");
		assertTrue(horses().isEmpty());
	}

	@Test
	public void cooldownCountsDownEachSecondUntilTheTimerRemovesIt() throws Exception {
		ride("alex");
		assertTrue(run("use alex", "use alex").contains(waitMessage("alex", 3)));
		assertTrue(run("wait 1", "use alex").contains(waitMessage("alex", 2)));
		// At 0 the use is still refused; one more second lets the timer drop the entry before the
		// saddle works again.
		assertTrue(run("wait 2", "use alex").contains(waitMessage("alex", 0)));
		run("wait 1", "use alex");
		assertNotNull(mount("alex"));
	}

	@Test
	public void upgradePricesGrowWithTheLevelUpToTheMaximum() throws Exception {
		run("join alex", "perm alex mountsplus.mount", "money alex 100000", "cmd alex /mount", "click alex 13");
		// Rows hold the slot, the stored key, four prices and the text shown at the top. Each
		// price is about 2.2 (speed) or 1.8 (jump) times the last, e.g. 484 × 2.2 = 1064.8, shown
		// as 1065. Four steps take 1.0 to 2.0.
		Object[][] upgrades = {{2, "speedmod", new long[] {100, 220, 484, 1065}, "maximum speed modifier!"},
				{6, "jumpmod", new long[] {100, 180, 324, 583}, "maximum jump modifier!"}};
		for (Object[] upgrade : upgrades) {
			int slot = (Integer) upgrade[0];
			for (long cost : (long[]) upgrade[2]) {
				double before = balance("alex");
				assertTrue(menu("alex").getItem(slot).toString().contains("Cost: " + ChatColor.AQUA + cost + "]"));
				run("click alex " + slot);
				assertEquals(cost, before - balance("alex"), 0);
			}
			assertEquals("2.0", stored("alex", (String) upgrade[1]));
			assertTrue(menu("alex").getItem(slot).toString().contains((String) upgrade[3]));
			// At 2.0 a further click charges nothing and stores nothing.
			double before = balance("alex");
			run("click alex " + slot);
			assertEquals(before, balance("alex"), 0);
			assertEquals("2.0", stored("alex", (String) upgrade[1]));
		}

		// A step that does not divide the range stops below the maximum, and nothing is charged there
		File file = new File(dir, "plugins/MountsPlus/config.yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		config.set("SpeedIncrementAmount", 0.3);
		config.save(file);
		// Starting again over the same folder makes the plug-in read the edited step.
		console = new Console(dir, new PrintStream(out, true, "UTF-8"), true, new File("target/classes"));
		run("join bob", "perm bob mountsplus.mount", "money bob 100000", "cmd bob /mount", "click bob 13",
				"click bob 2", "click bob 2", "click bob 2", "click bob 2");
		// With a step of 0.3 the speed goes 1.0, 1.3, 1.6, 1.9, and a further 0.3 would pass 2.0,
		// so only three charges (100, 220, 484) are taken.
		assertEquals(100000 - 100 - 220 - 484, balance("bob"), 0);
		assertTrue(menu("bob").getItem(2).toString().contains("maximum speed modifier!"));
	}

	@Test
	public void lockedColourStyleAndArmourClicksStoreNothing() throws Exception {
		ride("alex");
		Horse horse = mount("alex");
		// Slots 11, 13 and 5 are the locked entries of the colour, style and armour menus.
		run("cmd alex /mount", "click alex 28", "click alex 11", "cmd alex /mount", "click alex 16", "click alex 13",
				"cmd alex /mount", "click alex 34", "click alex 5");
		assertEquals("WHITE", stored("alex", "color"));
		assertEquals("NONE", stored("alex", "style"));
		assertEquals("None", stored("alex", "armor"));
		// The same horse object still carries alex, so no respawn took place.
		assertSame(horse, mount("alex"));
	}

	@Test
	public void cancelInAnyCaseKeepsTheNameAndEndsThePrompt() throws Exception {
		ride("alex");
		Horse horse = mount("alex");
		// cAnCeL checks case-insensitive matching; the later hello reaches bob as ordinary chat,
		// so the prompt has ended.
		String shown = run("join bob", "cmd alex /mount", "click alex 10", "chat alex cAnCeL", "wait 1", "chat alex hello");
		assertTrue(shown.contains("[alex] " + TAG + ChatColor.RED + "The request has been cancelled!"));
		assertEquals(ChatColor.AQUA + "alex's " + ChatColor.DARK_GRAY + "Mount", stored("alex", "name"));
		assertSame(horse, mount("alex"));
		assertTrue(shown.contains("[bob] <alex> hello"));
	}
}
