/*
 * Offers three voice plans. Each button passes its plan's string resource and its fixed *129*5*n#
 * USSD code to DialogBoxCalled, which asks for confirmation and, on Yes, dials the code through a
 * call intent. Each tap builds a new dialog, so no dialog state survives between taps.
 */
package jalvovik.proteza.topupjamaica;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

public class VoicePlanFrag extends Fragment {

    Button talkEZ;
    Button worldPak;
    Button famPlan;
    AlertDialog.Builder builder1;
    /**
     * Supplies the USSD-to-URI conversion and the CALL_PHONE check used when Yes is pressed.
     */
    HomeScreen homeScreen = new HomeScreen();

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.voiceplan_fragment, container, false);

        builder1 = new AlertDialog.Builder(getContext());
        builder1.setCancelable(true);
        talkEZ = view.findViewById(R.id.talkEZBtn);
        worldPak = view.findViewById(R.id.worldPakBtn);
        famPlan = view.findViewById(R.id.famPlan);


        talkEZ.setOnClickListener(new View.OnClickListener(){
            @Override public void onClick(View view) {
                String sendMessage = getString(R.string.talk_ez_plan);
                // Button, string resource and code are paired only in these listeners: talkEZ with
                // *129*5*1#, worldPak with *129*5*2#, famPlan with *129*5*3#.
                DialogBoxCalled(sendMessage, "*129*5*1#");
            }
        });
        worldPak.setOnClickListener(new View.OnClickListener(){
            @Override public void onClick(View view) {
                String sendMessage = getString(R.string.worldpak);
                DialogBoxCalled(sendMessage, "*129*5*2#");
            }
        });
        famPlan.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v){
                String sendMessage = getString(R.string.fam_plan);
                DialogBoxCalled(sendMessage, "*129*5*3#");
            }
        });
        return view;
    }

    /**
     * The description is put into the message text; the code is dialled only when Yes is pressed.
     */
    public void DialogBoxCalled(String description, final String code){
        // A new builder on each call keeps each dialog's Yes listener bound to the code passed in
        // that call.
        AlertDialog.Builder builder2 = new AlertDialog.Builder(getContext());
        // With a description "X" the message reads "Are you sure you want to add: X".
        builder2.setMessage("Are you sure you want to add: " + description);
        builder2.setCancelable(true);
        builder2.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Without CALL_PHONE, Yes asks for it and dials nothing.
                        Intent callIntent = new Intent(Intent.ACTION_CALL, homeScreen.ussdToCallableUri(code));
                        if (homeScreen.callAllowed(getActivity())) startActivity(callIntent);
                        // Cancelled whatever callAllowed returns, so the dialog closes even when
                        // no call starts.
                        dialog.cancel();
                    }
                });
        builder2.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // No only dismisses; with setCancelable(true), Back or a tap outside does
                        // the same.
                        dialog.cancel();
                    }
                });
        builder2.create().show();
    }
}
