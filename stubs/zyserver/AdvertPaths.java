/*
 * The replacement server's news paths (惊喜 tab): categories (navs), articles (adverts), likes, collections, comments, reports, red packets, shares (see ZyServer).
 */
package zyserver;

class AdvertPaths {

    static void register(final ZyServer s) {
        final Store st = s.store;
    }
}
