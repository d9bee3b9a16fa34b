// Stand-in for AE2's IStorageService (appeng.api.networking.storage.IStorageService): only what the mod calls.
package appeng.api.networking.storage;

import appeng.api.storage.MEStorage;

public interface IStorageService {
    MEStorage getInventory();
}
