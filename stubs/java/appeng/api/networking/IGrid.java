// Stand-in for AE2's IGrid (appeng.api.networking.IGrid): only what the mod calls.
package appeng.api.networking;

import appeng.api.networking.storage.IStorageService;

public interface IGrid {
    IStorageService getStorageService();
}
