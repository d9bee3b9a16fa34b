// Stand-in for AE2's AEKey (appeng.api.stacks.AEKey): the common supertype of item and fluid keys.
package appeng.api.stacks;

public abstract class AEKey {
}
