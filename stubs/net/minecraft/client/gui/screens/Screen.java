// Stand-in for Minecraft's Screen, written for this mod's tests and example; not the host's code.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Screen {
    /** width */
    public int f_96543_;
    /** height */
    public int f_96544_;

    protected Screen(Component title) {
    }

    /** Host side: the screen is opened at this size. */
    public void init(int width, int height) {
        this.f_96543_ = width;
        this.f_96544_ = height;
    }

    /** render: a bare screen draws nothing. */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    /** renderBackground: recorded as "renderBackground". */
    public void m_280273_(GuiGraphics graphics) {
        graphics.record("renderBackground");
    }
}
