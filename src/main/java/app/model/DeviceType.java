/*
 * Device categories desktop, mobile and tablet, plus an UNKNOWN constant.
 */
package app.model;

public enum DeviceType {
    DESKTOP,
    MOBILE,
    TABLET,
    UNKNOWN
}
