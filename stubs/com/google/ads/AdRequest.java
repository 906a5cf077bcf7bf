// Stand-in for the legacy AdMob SDK's ad request: it keeps the test devices it is handed; nothing is sent.
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {
    public final Set<String> testDevices = new HashSet<>();

    public void addTestDevice(String deviceId) {
        testDevices.add(deviceId);
    }
}
