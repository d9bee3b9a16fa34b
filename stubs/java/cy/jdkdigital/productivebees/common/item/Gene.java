// Stand-in for Productive Bees' gene item: CUSTOM_DATA {attribute, value, purity}.
package cy.jdkdigital.productivebees.common.item;

import cy.jdkdigital.productivebees.init.ModItems;
import cy.jdkdigital.productivebees.util.GeneAttribute;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class Gene extends Item {
    public Gene(Properties properties) {
        super(properties);
    }

    public static ItemStack getStack(String beeType, int purity) {
        return getStack(GeneAttribute.TYPE, beeType, 1, purity);
    }

    public static ItemStack getStack(GeneAttribute attribute, String value, int count, int purity) {
        ItemStack stack = new ItemStack(ModItems.GENE.get(), count);
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
            tag.putString("attribute", attribute.getSerializedName());
            tag.putString("value", value);
            tag.putInt("purity", purity);
        });
        return stack;
    }
}
