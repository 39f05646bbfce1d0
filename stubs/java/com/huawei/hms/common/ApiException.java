// Stand-in for the Huawei push SDK, a push service (not served by the registry here), with the members the app calls.
package com.huawei.hms.common;

public class ApiException extends Exception {
}
