/*
 * Reads the cooldown time and the speed and jump upgrade settings from the plugin's configuration
 * into public fields, once, in the constructor. The fields are primitive copies, so later changes
 * to the configuration are not seen until a new instance is built.
 */
package me.norsavia.MountsPlus.File;

import me.norsavia.MountsPlus.Main;

public class ConfigInfo {
    public int CooldownTime;

    public double SpeedStartAmount;
    public double SpeedIncrementAmount;
    public int MaxSpeedMod;
    public int SpeedStartPrice;

    public double JumpStartAmount;
    public double JumpIncrementAmount;
    public int MaxJumpMod;
    public int JumpStartPrice;

    /**
     * A key missing from both the config and its defaults reads as 0.
     */
    public ConfigInfo(Main plugin) {
        this.CooldownTime = plugin.getCFGM().getConfig().getInt("CooldownTime");

        this.SpeedStartAmount = plugin.getCFGM().getConfig().getDouble("SpeedStartAmount");
        this.SpeedIncrementAmount = plugin.getCFGM().getConfig().getDouble("SpeedIncrementAmount");
        this.MaxSpeedMod = plugin.getCFGM().getConfig().getInt("MaxSpeedMod");
        this.SpeedStartPrice = plugin.getCFGM().getConfig().getInt("SpeedStartPrice");

        this.JumpStartAmount = plugin.getCFGM().getConfig().getDouble("JumpStartAmount");
        this.JumpIncrementAmount = plugin.getCFGM().getConfig().getDouble("JumpIncrementAmount");
        this.MaxJumpMod = plugin.getCFGM().getConfig().getInt("MaxJumpMod");
        this.JumpStartPrice = plugin.getCFGM().getConfig().getInt("JumpStartPrice");
    }
}
