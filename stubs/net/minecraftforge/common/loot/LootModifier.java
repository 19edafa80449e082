// Stand-in for Forge's LootModifier.
package net.minecraftforge.common.loot;

public abstract class LootModifier implements IGlobalLootModifier {
}
