/*
 * Exercises the tools screen, reached through More on a fresh home screen, by clicking its buttons
 * and reading back each call it places. Some codes come from stored settings or the static
 * GetLoan, with the screen's own codes used when those are empty. It also covers number entry,
 * where a seven-digit number gets 1876 in front, and contact picks answered by a test contacts
 * provider. Finally it checks permission asks when calls are denied and the confirm dialogs of the
 * plan panels.
 */
package jalvovik.proteza.topupjamaica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {

    SecondActivity tools;

    /** The tools screen, opened by More on the home screen. */
    @Before
    public void openTools() throws Exception {
        HomeScreen home = Screens.startHome();
        home.findViewById(R.id.more).performClick();
        // The tools screen is built from the very intent that More started.
        tools = Robolectric.buildActivity(SecondActivity.class, Screens.started(home)).setup().get();
    }

    void click(int id) {
        tools.findViewById(id).performClick();
        // Draining the main looper lets posted panel changes and dialogs appear before the next
        // step.
        Screens.idle();
    }

    void type(int id, String text) {
        ((EditText) tools.findViewById(id)).setText(text);
    }

    @Test
    public void myNumberActivePlansAndLendDialTheStoredCodeOrTheirOwn() {
        // GetLoan is a static on HomeScreen and may keep a value from an earlier test, so it is
        // emptied first to get Lend's own code.
        HomeScreen.GetLoan = "";
        click(R.id.myNumber);
        assertEquals("*555#", Screens.dialled(tools));
        click(R.id.activePlans);
        assertEquals("*129*8#", Screens.dialled(tools));
        click(R.id.flowLend);
        assertEquals("*135#", Screens.dialled(tools));

        // Once ShowNumber and ActivePlan are stored and GetLoan is set, each button dials the
        // stored value instead of its own.
        HomeScreen.mEditmDataPlanStorage.putString("ShowNumber", "*555*3#").putString("ActivePlan", "*129*8*9#").commit();
        HomeScreen.GetLoan = "*135*4#";
        click(R.id.myNumber);
        assertEquals("*555*3#", Screens.dialled(tools));
        click(R.id.activePlans);
        assertEquals("*129*8*9#", Screens.dialled(tools));
        click(R.id.flowLend);
        assertEquals("*135*4#", Screens.dialled(tools));
    }

    @Test
    public void creditTransferDialsTheNumberAndAmountAndALocalNumberTakes1876() {
        click(R.id.creditTransferEasy);
        type(R.id.displayNum, "18765550123");
        type(R.id.displayAmount2Send, "100");
        click(R.id.sendButton);
        // An eleven-digit number is dialled as typed, followed by the amount.
        assertEquals("*128*18765550123*100#", Screens.dialled(tools));

        type(R.id.displayNum, "5550199");
        click(R.id.sendButton);
        // The seven-digit 5550199 gains 1876 in front, giving 18765550199, while the amount field
        // still holds 100.
        assertEquals("*128*18765550199*100#", Screens.dialled(tools));

        click(R.id.backbutton);
        // Back removes the transfer panel, so its number field is gone.
        assertNull(tools.findViewById(R.id.displayNum));
    }

    /**
     * Answers the pick as the phone's contacts app would: contact 7 has the number 555-0123,
     * contact 8 (876) 555-0145.
     */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A phone lookup gives the number of the contact whose id is the first selection
            // argument; an unknown id gives an empty cursor.
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                if (args[0].equals("7")) {
                    phones.addRow(new Object[]{"555-0123"});
                } else if (args[0].equals("8")) {
                    phones.addRow(new Object[]{"(876) 555-0145"});
                }
                return phones;
            }
            // Any other URI is treated as a contact whose id is its last path segment and which is
            // marked as having a phone number.
            MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER});
            contact.addRow(new Object[]{uri.getLastPathSegment(), "1"});
            return contact;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Picks the contact with this id and returns what the number field holds afterwards.
     */
    String pickContact(String id) {
        click(R.id.addContact);
        Intent pick = Screens.started(tools);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(tools).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id)));
        return ((EditText) tools.findViewById(R.id.displayNum)).getText().toString();
    }

    @Test
    public void aPickedContactsNumberFillsTheTransferAndCallMeNumberInDigits() {
        // Registers the provider under the contacts authority so the screen's queries reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        click(R.id.creditTransferEasy);
        // 555-0123, reduced to its seven digits, gains the 1876 prefix.
        assertEquals("18765550123", pickContact("7"));
        // (876) 555-0145 reduces to ten digits and is kept without any prefix.
        assertEquals("8765550145", pickContact("8"));
        click(R.id.pleaseCallMe);
        // Please Call Me fills the same number field and gets the same result.
        assertEquals("8765550145", pickContact("8"));
    }

    @Test
    public void withoutTheCallPermissionEachCallAsksForItAndDialsNothing() {
        // After the denial, every call path, whether direct or behind a YES, must ask for the
        // permission and start no call.
        Screens.denyCalls();
        Screens.asksToCall(tools, () -> click(R.id.myNumber));
        Screens.asksToCall(tools, () -> click(R.id.activePlans));
        Screens.asksToCall(tools, () -> click(R.id.flowLend));
        click(R.id.creditTransferEasy);
        Screens.asksToCall(tools, () -> click(R.id.sendButton));
        click(R.id.pleaseCallMe);
        Screens.asksToCall(tools, () -> click(R.id.sendButton));
        click(R.id.favesPlan);
        Screens.asksToCall(tools, () -> click(R.id.serviceEnquiryBtn));
        click(R.id.purchaseOptionsBtn);
        click(R.id.favePurchaseOption1);
        Screens.asksToCall(tools, () -> Screens.answer(Screens.YES));
        click(R.id.voicePlans);
        click(R.id.worldPakBtn);
        Screens.asksToCall(tools, () -> Screens.answer(Screens.YES));
        click(R.id.roamingPlan);
        click(R.id.travel3Btn);
        Screens.asksToCall(tools, () -> Screens.answer(Screens.YES));
    }

    @Test
    public void pleaseCallMeDialsTheNumber() {
        click(R.id.pleaseCallMe);
        type(R.id.displayNum, "5550123");
        click(R.id.sendButton);
        // Please Call Me also puts 1876 in front of the seven digits.
        assertEquals("*126*18765550123#", Screens.dialled(tools));
    }

    @Test
    public void favouritesEnquireAtOnceAskBeforeTheRestAndSwapPanels() {
        click(R.id.favesPlan);
        click(R.id.serviceEnquiryBtn);
        assertEquals("*129*4*1#", Screens.dialled(tools));

        click(R.id.purchaseOptionsBtn);
        assertEquals(View.GONE, tools.findViewById(R.id.favePlanHome).getVisibility());
        click(R.id.favePurchaseOption1);
        // A purchase option first shows a dialog and starts nothing until the dialog is answered.
        assertNull(Screens.started(tools));
        assertEquals("Are you sure you want to add 7 days", Screens.answer(Screens.YES));
        assertEquals("*129*4*2*1#", Screens.dialled(tools));
        click(R.id.purchaseBACK);

        click(R.id.updateListBtn);
        assertEquals(View.VISIBLE, tools.findViewById(R.id.UpdateListExtended).getVisibility());
        click(R.id.faveDeleteAll);
        // NO on delete all dismisses the dialog with nothing dialled.
        assertEquals("Are you sure you want to delete all members", Screens.answer(Screens.NO));
        assertNull(Screens.started(tools));
        click(R.id.updateBACK);
        // Back from the update list restores the favourites home and hides the list.
        assertEquals(View.VISIBLE, tools.findViewById(R.id.favePlanHome).getVisibility());
        assertEquals(View.GONE, tools.findViewById(R.id.UpdateListExtended).getVisibility());
    }

    @Test
    public void voicePlansAskThenDial() {
        click(R.id.voicePlans);
        click(R.id.worldPakBtn);
        // YES on the confirm dialog dials WorldPak's code.
        assertEquals("Are you sure you want to add: WorldPak", Screens.answer(Screens.YES));
        assertEquals("*129*5*2#", Screens.dialled(tools));
    }

    @Test
    public void roamingPlansAskThenDial() {
        click(R.id.roamingPlan);
        click(R.id.travel3Btn);
        // The confirm message names the pass, its days and its data before YES dials.
        assertEquals("Are you sure you want to add: Travel Pass, 7 days, 250MB", Screens.answer(Screens.YES));
        assertEquals("*129*8*3#", Screens.dialled(tools));
    }
}
