// Stand-in for Mojang's com.mojang.blaze3d.vertex.PoseStack: only its depth.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    private int depth;

    public void pushPose() { depth++; }
    public void popPose() { depth--; }
    public boolean clear() { return depth == 0; }
}
