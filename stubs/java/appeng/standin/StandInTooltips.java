// Stand-in for AE2's in-world tooltip integration (no real API class): loads TooltipProviders as services and builds the lines for a looked-at block entity.
package appeng.standin;

import appeng.api.integrations.igtooltip.ClientRegistration;
import appeng.api.integrations.igtooltip.CommonRegistration;
import appeng.api.integrations.igtooltip.TooltipContext;
import appeng.api.integrations.igtooltip.TooltipProvider;
import appeng.api.integrations.igtooltip.providers.BodyProvider;
import appeng.api.integrations.igtooltip.providers.ServerDataProvider;
import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class StandInTooltips {
    private record Data(ResourceLocation id, Class<?> blockEntityClass, ServerDataProvider<Object> provider) {
    }

    private record Body(ResourceLocation id, Class<?> blockEntityClass, Class<?> blockClass, BodyProvider<Object> provider) {
    }

    private static final List<Data> DATA = new ArrayList<>();
    private static final List<Body> BODIES = new ArrayList<>();

    private StandInTooltips() {
    }

    @SuppressWarnings("unchecked")
    public static void load() {
        for (TooltipProvider provider : ServiceLoader.load(TooltipProvider.class)) {
            provider.registerCommon(new CommonRegistration() {
                @Override
                public <T extends BlockEntity> void addBlockEntityData(ResourceLocation id, Class<T> beClass, ServerDataProvider<? super T> p) {
                    DATA.add(new Data(id, beClass, (ServerDataProvider<Object>) p));
                }
            });
            provider.registerClient(new ClientRegistration() {
                @Override
                public <T extends BlockEntity> void addBlockEntityBody(Class<T> beClass, Class<? extends Block> blockClass,
                        ResourceLocation id, BodyProvider<? super T> p) {
                    BODIES.add(new Body(id, beClass, blockClass, (BodyProvider<Object>) p));
                }
            });
        }
    }

    /**
     * Server data is written and read within this one call on one side, with no sync from server
     * to client as in the tooltip mods that AE2 plugs into.
     */
    public static List<Component> lines(Player player, BlockEntity blockEntity) {
        CompoundTag serverData = new CompoundTag();
        for (Data d : DATA) {
            if (d.blockEntityClass().isInstance(blockEntity)) d.provider().provideServerData(player, blockEntity, serverData);
        }
        List<Component> lines = new ArrayList<>();
        TooltipContext context = new TooltipContext(serverData);
        for (Body b : BODIES) {
            if (b.blockEntityClass().isInstance(blockEntity) && b.blockClass().isInstance(blockEntity.getBlockState().getBlock())) {
                b.provider().buildTooltip(blockEntity, context, lines::add);
            }
        }
        return lines;
    }
}
