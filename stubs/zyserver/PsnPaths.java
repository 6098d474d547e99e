/*
 * The replacement server's wallet paths: balance, trades, red packets, lucky draw, cash-outs, collections (see ZyServer).
 */
package zyserver;

class PsnPaths {

    static void register(final ZyServer s) {
        final Store st = s.store;
    }
}
