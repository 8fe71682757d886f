// Stand-in for NeoForge 21.1's loader: its Mixin service.
package net.neoforged.fml.loading.mixin;

import java.util.Collection;

import org.spongepowered.asm.launch.platform.IMixinPlatformServiceAgent;
import org.spongepowered.asm.launch.platform.MixinPlatformAgentAbstract;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;

public class StandInMixinPlatformAgent extends MixinPlatformAgentAbstract implements IMixinPlatformServiceAgent {
    static String side;

    @Override public void init() { }
    @Override public String getSideName() { return side; }
    @Override public Collection<IContainerHandle> getMixinContainers() { return null; }
}
