/*
 * Maps a provider type to the resource ids and offset used for its bubble.
 */
package integration;

public interface ProviderResourceProvider {

    int getProviderIcon(String type);
    int getProviderStyle(String type);
    int getProviderOffset(String type);
}
