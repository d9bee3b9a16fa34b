/*
 * Adds an AE2 in-game tooltip line for the ME storage interface that shows its grid node's state.
 * On the server, provideServerData reduces the node to one of four states and stores that state's
 * ordinal as a byte. On the client, buildTooltip reads the byte back, checks its range, and adds
 * the matching AE2 translation in gray. One provider object serves both roles under the shared ID,
 * so the tag name and the State order must agree on both sides.
 */
package com.velbeno.apiary.integration.ae2;

import appeng.api.integrations.igtooltip.ClientRegistration;
import appeng.api.integrations.igtooltip.CommonRegistration;
import appeng.api.integrations.igtooltip.TooltipBuilder;
import appeng.api.integrations.igtooltip.TooltipContext;
import appeng.api.integrations.igtooltip.TooltipProvider;
import appeng.api.integrations.igtooltip.providers.BodyProvider;
import appeng.api.integrations.igtooltip.providers.ServerDataProvider;
import appeng.api.networking.IGridNode;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public final class MeStorageInterfaceTooltipProvider implements TooltipProvider {
    /**
     * Links the server data registration to the client body registration.
     */
    private static final ResourceLocation ID = ResourceLocation
            .fromNamespaceAndPath("mystianapiary", "me_grid_node");
    private static final DeviceStateProvider PROVIDER = new DeviceStateProvider();

    @Override
    public void registerCommon(CommonRegistration registration) {
        registration.addBlockEntityData(ID, MeStorageInterfaceBlockEntity.class, PROVIDER);
    }

    @Override
    public void registerClient(ClientRegistration registration) {
        registration.addBlockEntityBody(
                MeStorageInterfaceBlockEntity.class,
                MeStorageInterfaceBlock.class,
                ID,
                PROVIDER);
    }

    private static final class DeviceStateProvider
            implements BodyProvider<MeStorageInterfaceBlockEntity>, ServerDataProvider<MeStorageInterfaceBlockEntity> {
        private static final String TAG_STATE = "gridNodeState";

        @Override
        public void provideServerData(Player player, MeStorageInterfaceBlockEntity object, CompoundTag data) {
            // The ordinal is sent rather than a name, so reordering State changes what clients
            // display.
            data.putByte(TAG_STATE, (byte) State.fromNode(object.getActionableNode()).ordinal());
        }

        @Override
        public void buildTooltip(MeStorageInterfaceBlockEntity object, TooltipContext context,
                TooltipBuilder tooltip) {
            // Without server data, for example before it arrives, no line is added.
            if (!context.serverData().contains(TAG_STATE, Tag.TAG_BYTE)) {
                return;
            }
            int value = context.serverData().getByte(TAG_STATE);
            // Rejects any byte outside the enum's range instead of indexing out of bounds.
            if (value < 0 || value >= State.values().length) {
                return;
            }
            tooltip.addLine(Component.translatable(State.values()[value].translationKey)
                    .withStyle(ChatFormatting.GRAY));
        }
    }

    private enum State {
        OFFLINE("waila.ae2.DeviceOffline"),
        NETWORK_BOOTING("waila.ae2.NetworkBooting"),
        MISSING_CHANNEL("waila.ae2.DeviceMissingChannel"),
        ONLINE("waila.ae2.DeviceOnline");

        private final String translationKey;

        State(String translationKey) {
            this.translationKey = translationKey;
        }

        /**
         * Checks run in order and the first failure wins. For example, a powered node whose grid
         * has not booted reports NETWORK_BOOTING even if it also lacks a channel. A null node
         * reports OFFLINE.
         */
        static State fromNode(IGridNode node) {
            if (node == null || !node.isPowered()) {
                return OFFLINE;
            }
            if (!node.hasGridBooted()) {
                return NETWORK_BOOTING;
            }
            if (!node.meetsChannelRequirements()) {
                return MISSING_CHANNEL;
            }
            return ONLINE;
        }
    }
}
