// Stand-in for the Bukkit API.
package org.bukkit.inventory;

/**
 * Keeps 36 main and 4 armor slots; clear empties only the main ones.
 */
public class PlayerInventory {
	private ItemStack[] contents = new ItemStack[36];
	private ItemStack[] armor = new ItemStack[4];

	public ItemStack[] getContents() { return contents.clone(); }
	public ItemStack[] getArmorContents() { return armor.clone(); }
	public void setContents(ItemStack[] items) { contents = items.clone(); }
	public void setArmorContents(ItemStack[] items) { armor = items == null ? new ItemStack[4] : items.clone(); }
	public void clear() { contents = new ItemStack[36]; }
}
