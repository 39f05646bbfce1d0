// Stand-in for the XPopup library (not served by the registry here), with the members the app calls.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
