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
import net.minecraft.world.phys.Vec3;

public final class StandInTooltips {
    public record Data(ResourceLocation id, Class<?> blockEntityClass, ServerDataProvider<Object> provider) {
    }

    public record Body(ResourceLocation id, Class<?> blockEntityClass, Class<?> blockClass, BodyProvider<Object> provider) {
    }

    private static final List<Data> DATA = new ArrayList<>();
    private static final List<Body> BODIES = new ArrayList<>();
    private static boolean loaded;

    private StandInTooltips() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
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

    public static List<Data> dataProviders() {
        load();
        return List.copyOf(DATA);
    }

    public static List<Body> bodyProviders() {
        load();
        return List.copyOf(BODIES);
    }

    public static List<Component> lines(Player player, BlockEntity blockEntity) {
        return lines(player, blockEntity, blockEntity);
    }

    public static List<Component> lines(Player player, BlockEntity serverEntity, BlockEntity clientEntity) {
        load();
        CompoundTag serverData = new CompoundTag();
        for (Data d : DATA) {
            if (d.blockEntityClass().isInstance(serverEntity)) d.provider().provideServerData(player, serverEntity, serverData);
        }
        List<Component> lines = new ArrayList<>();
        TooltipContext context = new TooltipContext(serverData, Vec3.atCenterOf(clientEntity.getBlockPos()), player);
        for (Body b : BODIES) {
            if (b.blockEntityClass().isInstance(clientEntity) && b.blockClass().isInstance(clientEntity.getBlockState().getBlock())) {
                b.provider().buildTooltip(clientEntity, context, lines::add);
            }
        }
        return lines;
    }
}
