/*
 * Lets the user type or pick a phone number and sends it in a *126*…# USSD request through a call
 * intent. The number comes either from the EditText or from a contact chosen with the system
 * picker. The picker's result arrives in onActivityResult and is written back into the same field,
 * so the send button dials whatever the field holds when it is tapped. Both paths add the 1876
 * prefix to seven-digit numbers.
 */
package jalvovik.proteza.topupjamaica;

import android.annotation.SuppressLint;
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

public class PleaseCallMeFrag extends Fragment {

    EditText phoneCardDisplay;
    EditText sendAmount;
    /**
     * Holds the last number built; the send handler and the contact result share it, and each path
     * overwrites it before use.
     */
    String newVal;
    /**
     * Ties the contact picker launch to its result; onActivityResult ignores any other request
     * code.
     */
    private final int REQUEST_CODE = 99;
    HomeScreen homeScreen = new HomeScreen();


    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.please_call_me_fragment, container, false);
        phoneCardDisplay = view.findViewById(R.id.displayNum);
        ImageView sendButton = view.findViewById(R.id.sendButton);
        ImageView backButton = view.findViewById(R.id.backbutton);
        ImageView addContact = view.findViewById(R.id.addContact);

        backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                getFragmentManager().popBackStack();
            }
        });

        addContact.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Opens the system contact picker; the chosen contact's URI comes back as the
                // result data.
                Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(i, REQUEST_CODE);
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {

            newVal = phoneCardDisplay.getText().toString();

            // Only exactly seven characters count as a local number, so "5551234" becomes
            // "18765551234"; any other length, including empty, is sent as typed.
            if(newVal.length() == 7){
                newVal = "1876" + newVal;
            }


            // With "18765551234" this gives "*126*18765551234#".
            String callUSSD = "*126*" + newVal + "#";
            Intent callIntent = new Intent(Intent.ACTION_CALL, homeScreen.ussdToCallableUri(callUSSD));
            // The call is started only when callAllowed returns true for the host activity.
            if (homeScreen.callAllowed(getActivity())) startActivity(callIntent);

        }});
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == REQUEST_CODE){
            if(resultCode == Activity.RESULT_OK){
                Uri returnUri = data.getData();

                Cursor cursor1 = getActivity().getContentResolver().query(returnUri, null, null, null, null);

                // An empty result cursor skips the lookup and leaves the field unchanged.
                if(cursor1.moveToFirst()){
                    String contactId = cursor1.getString(cursor1.getColumnIndex(ContactsContract.Contacts._ID));
                    String hasNumber = cursor1.getString(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));

                    // HAS_PHONE_NUMBER is read as a string, so it is parsed before comparing with
                    // 1.
                    if (Integer.valueOf(hasNumber) == 1) {
                        // Looks up the phone rows of the picked contact by its _ID.
                        Cursor phoneCur = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                + " = ?", new String[]{contactId}, null);
                        // Each number of the contact is written to the field in turn, so for a
                        // contact with several numbers the field ends with the last one the cursor
                        // returns.
                        while (phoneCur.moveToNext()) {
                            String passedNumb = phoneCur.getString(phoneCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            // Removes '+', '-', spaces and brackets so that "+1 (876) 555-1234"
                            // becomes "18765551234" and a local "555-1234" reaches the seven-digit
                            // check.
                            newVal = passedNumb.replace("+", "").replace("-", "").replace(" ", "").replace("(", "").replace(")", "");

                            if(newVal.length() == 7){
                                newVal = "1876"+ newVal;
                            }
                            phoneCardDisplay.setText(newVal);
                        }
                        phoneCur.close();
                    }
                }
                cursor1.close();
            }
        }
    }
}
