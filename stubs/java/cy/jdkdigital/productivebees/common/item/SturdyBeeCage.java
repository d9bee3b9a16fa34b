// Stand-in for Productive Bees' sturdy (reusable) bee cage.
package cy.jdkdigital.productivebees.common.item;

public class SturdyBeeCage extends BeeCage {
    public SturdyBeeCage(Properties properties) {
        super(properties);
    }
}
