// Stand-in for Mojang's PoseStack.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    private int depth;

    public void pushPose() { depth++; }
    public void popPose() { depth--; }
    public boolean clear() { return depth == 0; }
}
