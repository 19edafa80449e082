// Stand-in for Forge's FakePlayer: a server player driven by code, with no one to talk to.
package net.minecraftforge.common.util;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public class FakePlayer extends net.minecraft.server.level.ServerPlayer {
    public FakePlayer(ServerLevel level, String name) {
        super(level.m_7654_(), level, name);
    }

    @Override
    public void m_213846_(Component message) { } // sendSystemMessage

    @Override
    public void m_5661_(Component message, boolean actionBar) { } // displayClientMessage
}
