// Stand-in for Minecraft's BossEvent, written for this mod's tests and example; not the host's code.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    /**
     * Only two of Minecraft's seven colours exist here, and below only one of its five overlays.
     */
    public enum BossBarColor { GREEN, RED }

    public enum BossBarOverlay { PROGRESS }

    protected Component name;
    protected float progress = 1.0F;
    protected final BossBarColor color;
    protected final BossBarOverlay overlay;

    protected BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
        this.color = color;
        this.overlay = overlay;
    }

    public Component getName() {
        return name;
    }

    public void m_6456_(Component name) {
        this.name = name;
    }

    public float getProgress() {
        return progress;
    }

    public void m_142711_(float progress) {
        this.progress = progress;
    }

    public BossBarColor getColor() {
        return color;
    }
}
