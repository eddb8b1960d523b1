/*
 * Lets the user send phone credit by dialing a USSD request built from a recipient number and an
 * amount. The number is typed into the displayNum field or filled from a picked contact: the
 * contact picker is launched with REQUEST_CODE, and onActivityResult reads that contact's phone
 * rows, strips formatting and writes the result into the same field. The send button then reads
 * both fields, so the field text, not the newVal field, carries a picked number to the send step.
 */
package jalvovik.proteza.topupjamaica;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

public class CreditTransferFrag extends Fragment {
    EditText phoneCardDisplay,sendAmount;
    /**
     * Scratch value shared by the send handler and onActivityResult; each overwrites it before
     * use.
     */
    String newVal;
    /**
     * Used only for its ussdToCallableUri and callAllowed helpers when dialing.
     */
    HomeScreen homeScreen = new HomeScreen();
   /**
    * Tags the contact-pick request so onActivityResult can tell its result apart from any other.
    */
   private final int REQUEST_CODE = 99;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.credit_transfer_fragment, container, false);
        phoneCardDisplay = view.findViewById(R.id.displayNum);
        sendAmount = view.findViewById(R.id.displayAmount2Send);
        ImageView sendButton= view.findViewById(R.id.sendButton);
        ImageView backButton = view.findViewById(R.id.backbutton);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the previous fragment on the back stack instead of finishing the
                // activity.
                getFragmentManager().popBackStack();
            }
        });

        ImageView addContact = view.findViewById(R.id.addContact);
        addContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //get contact.
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newVal = phoneCardDisplay.getText().toString();
                final String amountToSend = sendAmount.getText().toString();
                // seven-digit local numbers get the country and area code
                if(newVal.length() == 7){
                    newVal ="1876"+newVal;
                }
                // For example, typed 1234567 with amount 100 gives *128*18761234567*100#; a number
                // of any other length is used as entered.
                String str = "*128*"+newVal+"*"+amountToSend+"#";
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(homeScreen.ussdToCallableUri(str));
                // The call intent is started only when callAllowed returns true; otherwise the
                // click does nothing further.
                if (homeScreen.callAllowed(getActivity())) startActivity(intent);
            }
        });

        return view;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Uri contactData = data.getData();
            Cursor c = getActivity().getContentResolver().query(contactData, null, null, null, null);
            // Only the first row of the picked contact is read.
            if (c.moveToFirst()) {
                String id = c.getString(c.getColumnIndex(ContactsContract.Contacts._ID));
                String hasNumber = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                // HAS_PHONE_NUMBER is read as text, so it is parsed before comparing with 1.
                if (Integer.valueOf(hasNumber) == 1) {
                    Cursor phones = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                    // Each phone row overwrites the field, so for a contact with several numbers
                    // the last row returned is the one left displayed.
                    while (phones.moveToNext()) {
                        newVal = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Removing plus signs, dashes, spaces and brackets leaves a seven-digit
                        // local number that can then take the same 1876 prefix as typed input.
                        newVal = newVal.replace("+", "");
                        newVal = newVal.replace("-", "");
                        newVal = newVal.replace(" ", "");
                        newVal = newVal.replace("(", "");
                        newVal = newVal.replace(")", "");
                        if(newVal.length() == 7){
                            newVal ="1876"+newVal;
                        }
                        phoneCardDisplay.setText(newVal);

                    }
                    phones.close();
                }
            }
            c.close();
        }
    }
}
