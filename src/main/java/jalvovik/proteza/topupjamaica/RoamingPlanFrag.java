/*
 * Shows three roaming pass buttons. Each opens a confirmation dialog that names the pass from a
 * string resource and, on Yes, dials that pass's fixed *129*8*n# USSD code through a call intent.
 * DialogBoxCalled builds a fresh dialog for each tap, so nothing carries over between taps.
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

public class RoamingPlanFrag extends Fragment {

    Button TravelONE;
    Button TravelTWO;
    Button TravelTHREE;
    AlertDialog.Builder builder1;
    /**
     * Used here only for its USSD-to-URI conversion and its call permission check.
     */
    HomeScreen homeScreen = new HomeScreen();

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.roamingplan_fragment, container, false);

        builder1 = new AlertDialog.Builder(getContext());
        builder1.setCancelable(true);
        TravelONE = view.findViewById(R.id.travel1Btn);
        TravelTWO = view.findViewById(R.id.travel2Btn);
        TravelTHREE = view.findViewById(R.id.travel3Btn);


        TravelONE.setOnClickListener(new View.OnClickListener(){
            @Override public void onClick(View view) {
                // The message comes from resources while the code is fixed in the listener, so
                // each pair must be kept matched by hand.
                String sendMessage = getString(R.string.travel_pass_7_500mb);
                DialogBoxCalled(sendMessage, "*129*8*1#");
            }
        });
        TravelTWO.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v){
                String sendMessage = getString(R.string.travel_pass_7_combo);
                DialogBoxCalled(sendMessage, "*129*8*2#");
            }
        });
        TravelTHREE.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v){
                String sendMessage = getString(R.string.travel_pass_7_250mb);
                DialogBoxCalled(sendMessage, "*129*8*3#");
            }
        });
        return view;
    }

    /**
     * Builds and shows a new cancelable dialog on each call; the description is appended to the
     * question, and the Yes listener holds the code until pressed.
     */
    public void DialogBoxCalled(String description, final String code){
        AlertDialog.Builder builder2 = new AlertDialog.Builder(getContext());
        builder2.setMessage("Are you sure you want to add: " + description);
        builder2.setCancelable(true);
        builder2.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // ACTION_CALL needs CALL_PHONE; without it, Yes asks for it and dials
                        // nothing.
                        Intent callIntent = new Intent(Intent.ACTION_CALL, homeScreen.ussdToCallableUri(code));
                        // The dialog is cancelled whatever callAllowed returns, so it closes even
                        // when nothing is dialled.
                        if (homeScreen.callAllowed(getActivity())) startActivity(callIntent);
                        dialog.cancel();
                    }
                });
        builder2.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // No, Back and a tap outside all just close the dialog without dialling.
                        dialog.cancel();
                    }
                });
        builder2.create().show();
    }
}
