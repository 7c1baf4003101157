// Stand-in for Minecraft's ServerBossEvent, written for this mod's tests and example; not the host's code.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

/** Keeps its players; each player keeps the bars it was given, so tests can read what is shown. */
public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();
    private boolean visible = true;

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(name, color, overlay);
    }

    public void m_8321_(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void m_6543_(ServerPlayer player) {
        if (players.add(player)) player.getBossBars().add(this);
    }

    public void m_6539_(ServerPlayer player) {
        if (players.remove(player)) player.getBossBars().remove(this);
    }

}
