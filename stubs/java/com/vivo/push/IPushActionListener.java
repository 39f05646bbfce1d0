// Stand-in for the vivo push SDK, a push service (not served by the registry here), with the members the app calls.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
