// Stand-in for the store's billing service (a billing service is not rebuilt here): it answers
// "not owned" for every item until a test's own call to setOwned says otherwise.
package com.android.vending.billing;

import java.util.HashSet;
import java.util.Set;

public final class BillingStore {
    private static final Set<String> OWNED = new HashSet<>();

    private BillingStore() {
    }

    public static synchronized boolean isOwned(String item) {
        return OWNED.contains(item);
    }

    /** For tests only. */
    public static synchronized void setOwned(String item, boolean owned) {
        if (owned) {
            OWNED.add(item);
        } else {
            OWNED.remove(item);
        }
    }
}
