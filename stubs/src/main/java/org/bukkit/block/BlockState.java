// Stand-in for the Bukkit server API's BlockState.
package org.bukkit.block;

public interface BlockState {
}
