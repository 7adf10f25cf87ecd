/*
 * Holds one raw resource id, music, at 0x7f0e0003.
 */
package app.resource;

public final class RawRes {
    public static final int music = 0x7f0e0003;
}
