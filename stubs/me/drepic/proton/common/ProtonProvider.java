package me.drepic.proton.common;

/**
 * Replacement for Proton: gives this server its own client, named by the system property
 * proton.clientName (default: server).
 */
public class ProtonProvider {

    private static ProtonManager manager;

    public static ProtonManager get() {
        if (manager == null) {
            manager = new ProtonManager(System.getProperty("proton.clientName", "server"));
        }
        return manager;
    }
}
