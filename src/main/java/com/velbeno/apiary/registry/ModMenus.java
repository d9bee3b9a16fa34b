package com.velbeno.apiary.registry;

import com.velbeno.apiary.blockentity.OutputBlockEntity;
import com.velbeno.apiary.menu.FlowerBlockMenu;
import com.velbeno.apiary.menu.InputBlockMenu;
import com.velbeno.apiary.menu.OutputBlockMenu;
import com.velbeno.apiary.menu.UpgradeBlockMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Menu types. Each factory builds the client menu from the block position the server wrote when
 * it opened the menu, so both sides find the same block entity.
 */
public class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, "mystianapiary");

    public static final DeferredHolder<MenuType<?>, MenuType<InputBlockMenu>> INPUT_BLOCK =
            MENUS.register("input_block", () -> IMenuTypeExtension.create(InputBlockMenu::new));

    public static final DeferredHolder<MenuType<?>, MenuType<FlowerBlockMenu>> FLOWER_BLOCK =
            MENUS.register("flower_block", () -> IMenuTypeExtension.create(FlowerBlockMenu::new));

    /**
     * OutputBlockMenu has no buffer constructor, so the factory looks the block entity up itself.
     * Anything else at the position gives the menu a null block entity and its fallback size.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<OutputBlockMenu>> OUTPUT_BLOCK =
            MENUS.register("output_block", () -> IMenuTypeExtension.create((id, inv, buf) -> new OutputBlockMenu(id, inv,
                    inv.player.level().getBlockEntity(buf.readBlockPos()) instanceof OutputBlockEntity be ? be : null)));

    public static final DeferredHolder<MenuType<?>, MenuType<UpgradeBlockMenu>> UPGRADE_BLOCK =
            MENUS.register("upgrade_block", () -> IMenuTypeExtension.create(UpgradeBlockMenu::new));

    /**
     * Only static fields; never instantiated.
     */
    private ModMenus() {}
}
