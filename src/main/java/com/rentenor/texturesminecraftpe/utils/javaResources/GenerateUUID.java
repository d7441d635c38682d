package com.rentenor.texturesminecraftpe.utils.javaResources;

import java.util.UUID;

public class GenerateUUID {

    /** A new non-negative int id taken from a random UUID. */
    public int generateUniqueINTID() {
        return (int) (UUID.randomUUID().getMostSignificantBits() & Integer.MAX_VALUE);
    }
}
