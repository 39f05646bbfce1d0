// Stand-in for the bytedance ad SDK, an ad service (not served by the registry here), with the members the app calls.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int VERTICAL = 1;

    enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
