/*
 * Holds a fixed credit string for bundled assets.
 */
package com.quavoza.arsenal.client;

/** Credit lines for bundled assets. */
public final class AssetCredits {
    public static final String STAR_ARTSY = "Jane Example";

    private AssetCredits() {
    }
}
