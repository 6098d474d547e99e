/*
 * The replacement server's friend paths (好友 tab): friend requests, friends, phone contacts, profiles (see ZyServer).
 */
package zyserver;

class FriendPaths {

    static void register(final ZyServer s) {
        final Store st = s.store;
    }
}
