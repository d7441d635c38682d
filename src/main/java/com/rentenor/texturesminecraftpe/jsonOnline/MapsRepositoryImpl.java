/*
 * Process-wide holder for the map catalogue. requestMaps starts a GetMapsRequest and stores the
 * result before passing it on. The getters then read that stored map, which stays null until a
 * load succeeds.
 */
package com.rentenor.texturesminecraftpe.jsonOnline;

import android.content.Context;

import java.util.Map;

public class MapsRepositoryImpl implements MapsRepository {

    private Context context;
    private Map<Integer, MinecraftMap> minecraftMaps;
    private static MapsRepositoryImpl INSTANCE;

    private MapsRepositoryImpl (Context context) {
        // Keeps the application context, which lives as long as the process, rather than whatever
        // context the caller passed.
        this.context = context.getApplicationContext();
    }

    /**
     * The first call creates the instance; the contexts passed to later calls are ignored.
     */
    public static MapsRepositoryImpl getInstance(Context context) {
        if (INSTANCE == null)
            INSTANCE = new MapsRepositoryImpl(context);
        return INSTANCE;
    }

    public void requestMaps(final Callback callback) {
        GetMapsRequest request = new GetMapsRequest(context, new GetMapsRequest.Callback () {
            public void onMapsLoadSuccess(Map<Integer, MinecraftMap> minecraftMaps) {
                // The result is stored before the caller is notified, so hasMaps and getMapById
                // already see it inside the caller's callback.
                MapsRepositoryImpl.this.minecraftMaps = minecraftMaps;
                callback.onMapsLoadSuccess(minecraftMaps);
            }
            public void onMapsLoadError(String errorMsg) {
                // A failed load keeps any maps loaded earlier.
                callback.onMapsLoadError(errorMsg);
            }
        });
        request.execute();
    }

    public Map<Integer, MinecraftMap> getMaps() {
        return minecraftMaps;
    }

    public boolean hasMaps() {
        return !(minecraftMaps == null || minecraftMaps.isEmpty());
    }

    /**
     * Returns null when nothing is loaded or the id is absent.
     */
    public MinecraftMap getMapById(int mapId) {
        return hasMaps() ? minecraftMaps.get(mapId) : null;
    }
}
