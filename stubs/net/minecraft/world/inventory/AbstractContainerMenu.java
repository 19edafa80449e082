// Stand-in for Minecraft's AbstractContainerMenu: an open container; in one process there is no client copy to send changes to.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
    private int broadcasts;

    public void m_38946_() { broadcasts++; } // broadcastChanges
    public void m_150429_() { broadcasts++; } // sendAllDataToRemote
    public int broadcasts() { return broadcasts; }
}
