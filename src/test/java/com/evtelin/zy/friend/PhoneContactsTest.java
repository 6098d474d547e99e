/*
 * Robolectric tests of the phone-contacts screen, reached from the new-friend screen as a user
 * would reach it. The setup registers a contacts provider serving a fixed table and an SMS
 * service, creates users on the server to match some of the contacts, and opens the list. The
 * tests check the status each row shows, what tapping its button does (invite by SMS, refuse self,
 * send a request), and the search screen that fills in a picked number.
 */
package com.evtelin.zy.friend;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SmsManager;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.android.internal.telephony.ISms;
import com.evtelin.zy.R;
import com.evtelin.zy.friend.Activity.NewFriendActicity;
import com.evtelin.zy.friend.Activity.PhoneContactActivity;
import com.evtelin.zy.friend.Activity.SearchPhoneListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

import zyserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneContactsTest extends FriendTestBase {

    /** The device's contacts: id, name, number, number type. */
    static final Object[][] CONTACTS = {
            {1, "夏天", "13920000032", Phone.TYPE_MOBILE},
            {2, "余生", "13920000039", Phone.TYPE_MOBILE},
            {3, "周周", "13920000033", Phone.TYPE_MOBILE},
            {3, "周周", "01088880000", Phone.TYPE_HOME},
            {4, "我自己", "13920000031", Phone.TYPE_MOBILE},
    };

    /** The device's contacts provider, which the test registers. */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() { return true; }

        /**
         * The Contacts URI gives one id and name row per contact, skipping repeats of the previous
         * id. The Phone URI gives the number and type of each entry whose id equals args[0], for
         * example two rows for "3". MatrixCursor rejects rows whose length differs from the
         * projection, so the app must ask for exactly these two columns, in this order.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            for (int i = 0; i < CONTACTS.length; i++) {
                Object[] p = CONTACTS[i];
                if (uri.equals(ContactsContract.Contacts.CONTENT_URI) && (i == 0 || !p[0].equals(CONTACTS[i - 1][0]))) {
                    c.addRow(new Object[]{p[0], p[1]});
                } else if (uri.equals(Phone.CONTENT_URI) && p[0].toString().equals(args[0])) {
                    c.addRow(new Object[]{p[2], p[3]});
                }
            }
            return c;
        }

        /**
         * The provider is read-only: the other operations change nothing.
         */
        public String getType(Uri uri) { return null; }

        public Uri insert(Uri uri, ContentValues values) { return null; }

        public int delete(Uri uri, String selection, String[] args) { return 0; }

        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Set again before each test.
     */
    Store.User me, xia;
    ListView list;

    @Before
    public void openContacts() throws Exception {
        // the device's contacts and its SMS service
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // SmsManager looks up the isms binder service. The proxy forwards ISms calls to this
        // object, which answers the preferred subscription and the binder.
        ShadowServiceManager.addBinderService("isms", ISms.class, ReflectionHelpers.createDelegatingProxy(ISms.class,
                new Object() {
                    public int getPreferredSmsSubscription() { return 1; }

                    public IBinder asBinder() { return new Binder(); }
                }));
        // These numbers match the contacts: 夏天 is a user but not a friend, 周周 is already my
        // friend, 余生 has no account, and 我自己 is me.
        me = user("13920000031");
        xia = user("13920000032");
        friends(user("13920000033"), me);
        loggedIn(me);
        launch(NewFriendActicity.class, new Intent()).findViewById(R.id.phone_contact).performClick();
        list = (ListView) follow(started(PhoneContactActivity.class)).findViewById(R.id.phone_contact_listview);
        // There are five rows, one per number, because 周周 has two.
        untilRows(list, 5);
    }

    @Test
    public void eachContactIsMarkedAndItsButtonAddsOrInvites() throws Exception {
        assertEquals(R.drawable.added_search, status("周周"));
        // An already-added friend shows the added mark, and a number with no account shows the
        // invite mark.
        assertEquals(R.drawable.invitation_contacts_1, status("余生"));

        tap("余生");
        untilToast("发短信");
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("13920000039", sms.getDestinationAddress());
        // Inviting sends an SMS with the invitation text to that contact's number.
        assertEquals("指遇邀请你加入。", sms.getText());

        tap("我自己");
        untilToast("自己不能添加自己为好友");

        tap("夏天");
        untilToast("添加成功");
        // After the request is sent, the row switches to the waiting mark.
        assertEquals(R.drawable.add_wait, status("夏天"));
        loggedIn(xia);
        // Logged in as xia, the new-friend list loads from the server and has to include my
        // request.
        ListView requests = (ListView) launch(NewFriendActicity.class, new Intent()).findViewById(R.id.new_friend_listview);
        untilRows(requests, 2);
        assertTrue(texts(requests).contains(me.name));
        // the button of a row shown again for a contact already added does nothing
        assertFalse(reused(list, row(list, "余生"), "周周").findViewById(R.id.contact_phone_status).hasOnClickListeners());
    }

    @Test
    public void searchingTheContactsFillsInThePickedNumber() throws Exception {
        shadowOf(list).performItemClick(0);
        // The search box's drop-down only works in a window that has the focus.
        Activity search = launchFocused(SearchPhoneListActivity.class, started(SearchPhoneListActivity.class));
        AutoCompleteTextView box = (AutoCompleteTextView) search.findViewById(R.id.autoTextView);
        // Typing part of a name leaves one match. Its second text is the number.
        ListView dropDown = type(box, "周", 1);
        assertEquals("13920000033", texts(dropDown.getChildAt(0)).get(1));
        box.setListSelection(0);
        box.performCompletion();
        // Completing with the match fills in the number, not the name.
        assertEquals("13920000033", box.getText().toString());

        ListView byNumber = type(box, "00039", 1);
        // Part of a number also matches, and the row's first text is the contact's name.
        assertEquals("余生", texts(byNumber.getChildAt(0)).get(0));
    }

    /** The contact's status button: the drawable it shows. */
    private int status(String name) {
        // The status shows as the button's background, read back as the resource it was made from.
        return shadowOf(row(list, name).findViewById(R.id.contact_phone_status).getBackground()).getCreatedFromResId();
    }

    private void tap(String name) {
        // Clicks the row's status button, not the row itself.
        row(list, name).findViewById(R.id.contact_phone_status).performClick();
    }
}
