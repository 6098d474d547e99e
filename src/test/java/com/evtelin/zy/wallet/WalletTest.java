package com.evtelin.zy.wallet;

import android.app.Activity;

import com.evtelin.zy.R;
import com.evtelin.zy.my.Activity.MyWalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zyserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 我的钱包: balance, today's odds, yesterday's prize and red packets, as the server computes them. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends WalletTestBase {

    @Test
    public void walletShowsBalanceOddsPrizeAndYesterdaysRedPackets() throws Exception {
        Store.User u = walletUser("13940000001");
        grabbed(u, "2.50", 1);
        grabbed(u, "10.00", 0);
        won(u, "二等奖", 30, 1);
        Activity wallet = wallet();
        assertTrue(wallet instanceof MyWalletActivity);
        assertEquals("12.5", text(wallet, R.id.wallet_coinspare));
        assertEquals("1/" + grabsToday(), text(wallet, R.id.wallet_probability));
        assertEquals("广运奖：二等奖", text(wallet, R.id.zj_dengji));
        assertEquals("金币：30.0", text(wallet, R.id.zj_money));
        assertEquals("金币：2.5", text(wallet, R.id.yesterday_moeny));
    }

    @Test
    public void aNewWalletHasNoPrizeAndCannotCashOut() throws Exception {
        walletUser("13940000002");
        Activity wallet = wallet();
        assertEquals("未中奖", text(wallet, R.id.zj_dengji));
        assertEquals("0.0", text(wallet, R.id.wallet_coinspare));
        assertEquals("0/" + grabsToday(), text(wallet, R.id.wallet_probability));
        assertEquals("金币：0.0", text(wallet, R.id.zj_money));
        wallet.findViewById(R.id.wallet_cash).performClick();
        untilToast("余额不足11元，不能体现");
        assertNull(nextStarted());
    }

    private static int grabsToday() {
        int n = 0;
        synchronized (server.store) {
            for (Store.Rpk k : server.store.rpks) {
                if (k.opertime.startsWith(day(0))) n++;
            }
        }
        return n;
    }
}
