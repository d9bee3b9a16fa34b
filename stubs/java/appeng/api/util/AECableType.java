// Stand-in for AE2's AECableType (appeng.api.util.AECableType): only what the mod calls.
package appeng.api.util;

public enum AECableType { SMART }
