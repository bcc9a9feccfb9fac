// Stand-in for the game's GUI drawing: records each draw, with the pose's translation and scale; nothing is drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;

public class GuiGraphicsExtractor {
    public final List<String> draws = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final int width;
    private final int height;

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void item(ItemStack stack, int x, int y) {
        draws.add("item " + stack + " at " + x + "," + y + posed());
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        draws.add("scissor " + x1 + "," + y1 + " to " + x2 + "," + y2);
    }

    public void disableScissor() {
        draws.add("scissor off");
    }

    /**
     * Looks the texture up as the game does and reports a missing one.
     */
    public void blit(RenderPipelines.Pipeline pipeline, Identifier texture, int x, int y, float u, float v,
                     int width, int height, int textureWidth, int textureHeight, int color) {
        boolean found = getClass().getResource("/assets/" + texture.namespace() + "/" + texture.path()) != null;
        draws.add((found ? "blit " : "MISSING texture ") + texture + " at " + x + "," + y + " size " + width + "x" + height
                + " tint " + String.format("%08x", color) + posed());
    }

    private String posed() {
        // Only the translation and the x scale are written out, so a y scale or a rotation on the
        // pose leaves no trace in the recorded text.
        return String.format(" pose (%.1f,%.1f) x%.2f", pose.m20(), pose.m21(), pose.m00());
    }
}
