/*
 * Drives a plan-management screen whose actions are all fixed USSD codes dialed through a call
 * intent. A home panel gives way to either a purchase panel or an update-list panel by visibility,
 * and each panel's back button reverses the switch. The enquiry button dials at once, while every
 * purchase and update action goes through DialogBoxCalled, which asks for confirmation and dials
 * only on Yes. Each dial converts the code with HomeScreen.ussdToCallableUri and is gated by
 * callAllowed.
 */
package jalvovik.proteza.topupjamaica;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

public class FavesFrag extends Fragment {
    Button PurchaseButton, UpdateButton, purchaseOption1, Enquiry,PurchaseBackbtn,UpdateBackbtn;
    Button purchaseOption2, updateADD, updateDEL, updateDel_ALL;
    LinearLayout PurchaseExtended, UpdateListExtended, Home;
    AlertDialog.Builder builder1;
    /**
     * Instance kept only for its ussdToCallableUri and callAllowed helpers.
     */
    HomeScreen homeScreen = new HomeScreen();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.faves_fragment, container, false);

        builder1 = new AlertDialog.Builder(getContext());
        builder1.setCancelable(true);

        Home = view.findViewById(R.id.favePlanHome);
        PurchaseExtended = view.findViewById(R.id.purchaseOptionExtended);
        UpdateListExtended = view.findViewById(R.id.UpdateListExtended);
        PurchaseButton = view.findViewById(R.id.purchaseOptionsBtn);
        UpdateButton = view.findViewById(R.id.updateListBtn);

        purchaseOption1 = view.findViewById(R.id.favePurchaseOption1);
        purchaseOption2 = view.findViewById(R.id.favePurchaseOption2);

        updateADD = view.findViewById(R.id.faveAddMember);
        updateDEL = view.findViewById(R.id.faveDeleteMember);
        updateDel_ALL = view.findViewById(R.id.faveDeleteAll);
        Enquiry = view.findViewById(R.id.serviceEnquiryBtn);

        PurchaseBackbtn = view.findViewById(R.id.purchaseBACK);
        UpdateBackbtn = view.findViewById(R.id.updateBACK);
        // Each of these four handlers swaps the visibility of Home and one extended panel, so a
        // back button only undoes the matching open button.
        PurchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home.setVisibility(View.GONE);
                PurchaseExtended.setVisibility(View.VISIBLE);
            }
        });

        UpdateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home.setVisibility(View.GONE);
                UpdateListExtended.setVisibility(View.VISIBLE);
            }
        });

        PurchaseBackbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home.setVisibility(View.VISIBLE);
                PurchaseExtended.setVisibility(View.GONE);
            }
        });

        UpdateBackbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home.setVisibility(View.VISIBLE);
                UpdateListExtended.setVisibility(View.GONE);
            }
        });

        // Unlike the other actions, the enquiry code is dialed without a confirmation dialog.
        Enquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Service enquiry code, sent exactly as written with nothing appended.
                String str = "*129*4*1#";
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(homeScreen.ussdToCallableUri(str));
                if (homeScreen.callAllowed(getActivity())) startActivity(intent);
            }
        });

        // Each option pairs a string resource with its USSD code; the resource text completes the
        // confirmation question, so the add_7_days text follows Are you sure you want to. Purchase
        // codes share the *129*4*2 prefix.
        purchaseOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String description =getString(R.string.add_7_days);
                String code = "*129*4*2*1#";
                DialogBoxCalled(description,code);
            }
        });

        purchaseOption2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String description =getString(R.string.add_30_days);
                String code = "*129*4*2*2#";
                DialogBoxCalled(description,code);

            }
        });


        // Update-list codes share the *129*4*3 prefix and differ only in the last digit: 1 to add,
        // 2 to delete, 3 to delete all.
        updateADD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String description =getString(R.string.add_member);
                String code = "*129*4*3*1#";
                DialogBoxCalled(description,code);

            }
        });

        updateDEL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String description =getString(R.string.delete_member);
                String code = "*129*4*3*2#";
                DialogBoxCalled(description,code);
            }
        });

        updateDel_ALL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String description =getString(R.string.delete_all_members);
                String code = "*129*4*3*3#";
                DialogBoxCalled(description,code);
            }
        });

        return view;
    }

    /**
     * Builds a fresh dialog on every call; code is final because the Yes listener captures it and
     * dials it later, after the user answers.
     */
    public void DialogBoxCalled(String description, final String code) {
        AlertDialog.Builder builder2 = new AlertDialog.Builder(getContext());
        builder2.setMessage("Are you sure you want to " + description);

        builder2.setCancelable(true);

        builder2.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The call starts only if callAllowed returns true, but the dialog is
                        // cancelled either way so it does not stay open after Yes.
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(homeScreen.ussdToCallableUri(code));
                        if (homeScreen.callAllowed(getActivity())) startActivity(intent);

                        dialog.cancel();
                    }
                });

        builder2.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    // No only dismisses the dialog; nothing is dialed.
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        // show displays the dialog and returns at once; dialing happens later in the Yes listener,
        // not here.
        builder2.create().show();
    }
}
