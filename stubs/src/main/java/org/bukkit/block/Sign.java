// Stand-in for the Bukkit server API's Sign.
package org.bukkit.block;

public interface Sign extends BlockState {
}
