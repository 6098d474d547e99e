/*
 * The replacement server's profile paths (我的 tab): user info, profile edits, phone change, pay password, feedback (see ZyServer).
 */
package zyserver;

class ProfilePaths {

    static void register(final ZyServer s) {
        final Store st = s.store;
    }
}
