// Stand-in for the Bukkit server API's ContainerBlock.
package org.bukkit.block;

public interface ContainerBlock extends BlockState {
}
