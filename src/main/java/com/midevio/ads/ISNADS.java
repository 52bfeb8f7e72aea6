package com.midevio.ads;

/**
 * API of the loaded ads dex, handed in by its caller.
 */
public interface ISNADS {
    /**
     * RiskCollector reports this value as current_dex_version.
     */
    int getVersion();
}
