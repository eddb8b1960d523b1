/*
 * Builds the data plan screen from comma-separated lists read from HomeScreen.mDataPlanStorage.
 * Each list alternates a package label and its code: the labels go onto buttons and the codes go
 * into parallel arrays. A home row of group buttons opens one group's panel by hiding dataPlanHome
 * and showing that panel, and each back button reverses this. Tapping a package passes its label
 * and code to DialogBoxCalled, which asks for confirmation and then dials through the HomeScreen
 * helpers. A separate "unlockF" list is written back to storage as named entries and "c" flags,
 * and those flags decide which optional buttons appear and which group buttons disappear.
 */
package jalvovik.proteza.topupjamaica;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public class DataPlanFrag extends Fragment {

    /**
     * This instance is used only for ussdToCallableUri and callAllowed; the storage and its editor
     * are read as static members of HomeScreen.
     */
    HomeScreen homeScreen = new HomeScreen();
    Button anyback, lyfBack, socialBack, gigBack, blankBack,blankBack2;
    Button[] gigUpName = new Button[35]; //Maximum number of entries; only the needed ones are used.
    /**
     * blankName and blankName2 each hold the five buttons of one blank panel, at indexes 0 to 4.
     */
    Button[] blankName = new Button[35];
    Button[] blankName2 = new Button[35];
    /**
     * Each code array runs parallel to its buttons: slot k holds field 2k+1 of the stored list,
     * and the button text comes from field 2k. Slots past the ones filled below stay null.
     */
    String[] gigUpCode = new String[35];
    String[] socialCode = new String[35];
    String[] anywhereCode = new String[35];
    String[] lyfCode = new String[35];
    String[] unlockCode = new String[35];
    /**
     * blankCode spans both blank panels: slots 0 to 4 serve blankName and slots 5 to 9 serve
     * blankName2.
     */
    String[] blankCode = new String[35];
    AlertDialog.Builder builder1;
    LinearLayout dataPlanHome, dataPlanHomeOptionAnyWhere, dataPlanHomeOptionSocial, dataPlanHomeOptionGigUP, dataPlanHomeOptionLyfPlan, dataPlanHomeOptionBlank,dataPlanHomeOptionBlank2, fragHolder;
    Button anyOption1, anyOption2, anyOption3, anyOption4, anyOption5, anyOption6, anyOption7;
    Button socialOption1, socialOption2, socialOption3, socialOption4, socialOption5, socialOption6;
    Button lyfOption1, lyfOption2, lyfOption3, lyfOption4, lyfOption5, lyfOption6;
    Button hiddenGigUp1, hiddenGigUp2;
    Button option1AnywhereBtn, option2GigUpBtn, option3LyfBtn, option4SocialBtn,option4Blank,option4Blank2; //Main home option button
    String mAnyWhereOptionSTRING, mSocialOptionSTRING, mGigUpOption1STRING, mLyfOptionSTRING, mBlankSTRING, mUnlockSTRING;
    /**
     * These hold the results of split(",") on the strings above. Each stays null while its string
     * is empty, and the click listeners read button labels back from it at even indexes.
     */
    String[] mAnyWherePARTED, mSocialPARTED, mGigUpPARTED, mLyfPlanPARTED, mBlankPARTED, mUnlockPARTED;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the view is returned from onCreateView and the fragment
        // framework attaches it to container itself.
        View view = inflater.inflate(R.layout.dataplan_fragment, container, false);
        builder1 = new AlertDialog.Builder(getContext());
        builder1.setCancelable(true);

        //LinearLayout search-----------------------------------------------------------------------------------------
        dataPlanHome = view.findViewById(R.id.dataPlanHome);
        // Each of the panel layouts below replaces dataPlanHome while it is open; navigation on
        // this screen is done only by switching visibility.
        dataPlanHomeOptionAnyWhere = view.findViewById(R.id.anywherePlan);
        dataPlanHomeOptionSocial = view.findViewById(R.id.socialPlan);
        dataPlanHomeOptionGigUP = view.findViewById(R.id.GigUpPlan);
        dataPlanHomeOptionLyfPlan = view.findViewById(R.id.flowLyfPlan);
        dataPlanHomeOptionBlank = view.findViewById(R.id.BlankPlan);
        dataPlanHomeOptionBlank2 = view.findViewById(R.id.Blank2Plan);
        fragHolder = view.findViewById(R.id.homeFragHolder);

        //Button main option-----------------------------------------------------------------------------------------
        option1AnywhereBtn = view.findViewById(R.id.dataOptionAnywhereBtn);
        option4SocialBtn = view.findViewById(R.id.dataOptionSocialBtn);
        option2GigUpBtn = view.findViewById(R.id.dataOptionGigUpBtn);
        option3LyfBtn = view.findViewById(R.id.dataOptionLyfPlan);
        option4Blank = view.findViewById(R.id.dataOptionBlank);
        option4Blank2 = view.findViewById(R.id.dataOptionBlank2);

        //AnywhereFinds-----------------------------------------------------------------------------------------
        anyOption1 = view.findViewById(R.id.anyOption1);
        anyOption2 = view.findViewById(R.id.anyOption2);
        anyOption3 = view.findViewById(R.id.anyOption3);
        anyOption4 = view.findViewById(R.id.anyOption4);
        anyOption5 = view.findViewById(R.id.anyOption5);
        anyOption6 = view.findViewById(R.id.anyOption6);
        anyOption7 = view.findViewById(R.id.anyOption7);


        //SocialFinds-----------------------------------------------------------------------------------------
        socialOption1 = view.findViewById(R.id.socialOption1);
        socialOption2 = view.findViewById(R.id.socialOption2);
        socialOption3 = view.findViewById(R.id.socialOption3);
        socialOption4 = view.findViewById(R.id.socialOption4);
        socialOption5 = view.findViewById(R.id.socialOption5);
        socialOption6 = view.findViewById(R.id.socialOption6);


        //LYFFinds-----------------------------------------------------------------------------------------
        lyfOption1 = view.findViewById(R.id.lyfOption1);
        lyfOption2 = view.findViewById(R.id.lyfOption2);
        lyfOption3 = view.findViewById(R.id.lyfOption3);
        lyfOption4 = view.findViewById(R.id.lyfOption4);
        lyfOption5 = view.findViewById(R.id.lyfOption5);
        lyfOption6 = view.findViewById(R.id.lyfOption6);


        //GigUpFinds-----------------------------------------------------------------------------------------
        gigUpName[0] = view.findViewById(R.id.gigOption1);
        gigUpName[1] = view.findViewById(R.id.gigOption2);
        gigUpName[2] = view.findViewById(R.id.gigOption3);
        // The fourth and fifth GigUp buttons live outside gigUpName. Their labels come from fields
        // 6 and 8, their codes go to gigUpCode[3] and [4], and the c9/c10 flags below can make
        // them visible.
        hiddenGigUp1 = view.findViewById(R.id.gigOption4);
        hiddenGigUp2 = view.findViewById(R.id.gigOption5);

        //BlankFinds-----------------------------------------------------------------------------------------
        blankName[0] = view.findViewById(R.id.blankOption1);
        blankName[1] = view.findViewById(R.id.blankOption2);
        blankName[2] = view.findViewById(R.id.blankOption3);
        blankName[3] = view.findViewById(R.id.blankOption4);
        blankName[4] = view.findViewById(R.id.blankOption5);

        blankName2[0] = view.findViewById(R.id.blank2Option1);
        blankName2[1] = view.findViewById(R.id.blank2Option2);
        blankName2[2] = view.findViewById(R.id.blank2Option3);
        blankName2[3] = view.findViewById(R.id.blank2Option4);
        blankName2[4] = view.findViewById(R.id.blank2Option5);


        //BackBTN-----------------------------------------------------------------------------------------
        anyback = view.findViewById(R.id.anyBACK);
        gigBack = view.findViewById(R.id.gigBACK);
        lyfBack = view.findViewById(R.id.lyfBACK);
        socialBack = view.findViewById(R.id.socialBACK);
        blankBack = view.findViewById(R.id.blankBACK);
        blankBack2 = view.findViewById(R.id.blank2BACK);


        // A missing key returns "", which the check below treats as no list being stored.
        mGigUpOption1STRING = HomeScreen.mDataPlanStorage.getString("GIGUP", "");
        // While the string is empty, the buttons keep their layout text, mGigUpPARTED stays null,
        // and gigUpCode is not filled.
        if (!mGigUpOption1STRING.isEmpty()){
            // This list needs at least ten fields. For example, "Plan A,111,Plan B,222,..." gives
            // field 0 "Plan A" as the label of gigUpName[0] and field 1 "111" as gigUpCode[0];
            // pair k uses fields 2k and 2k+1. With fewer fields, the indexing below throws
            // ArrayIndexOutOfBoundsException. split drops trailing empty fields, so a list that
            // ends in commas counts as shorter.
            mGigUpPARTED = mGigUpOption1STRING.split(",");
            gigUpName[0].setText(mGigUpPARTED[0]);
            gigUpCode[0] = mGigUpPARTED[1];

            gigUpName[1].setText(mGigUpPARTED[2]);
            gigUpCode[1] = mGigUpPARTED[3];

            gigUpName[2].setText(mGigUpPARTED[4]);
            gigUpCode[2] = mGigUpPARTED[5];

            // The hidden buttons get their labels even while they are not shown, so when the
            // c9/c10 checks below reveal them they already carry their text.
            hiddenGigUp1.setText(mGigUpPARTED[6]);
            gigUpCode[3] = mGigUpPARTED[7];

            hiddenGigUp2.setText(mGigUpPARTED[8]);
            gigUpCode[4] = mGigUpPARTED[9];

        }


        // This list uses the same label,code layout with seven pairs, so it needs at least 14
        // fields. Pair k labels anyOption(k+1) and fills anywhereCode[k].
        mAnyWhereOptionSTRING = HomeScreen.mDataPlanStorage.getString("AnywhereDataBASE", "");
        if (!mAnyWhereOptionSTRING.isEmpty()){
            mAnyWherePARTED = mAnyWhereOptionSTRING.split(",");
            anyOption1.setText(mAnyWherePARTED[0]);
            anywhereCode[0] = mAnyWherePARTED[1];

            anyOption2.setText(mAnyWherePARTED[2]);
            anywhereCode[1] = mAnyWherePARTED[3];

            anyOption3.setText(mAnyWherePARTED[4]);
            anywhereCode[2] = mAnyWherePARTED[5];

            anyOption4.setText(mAnyWherePARTED[6]);
            anywhereCode[3] = mAnyWherePARTED[7];

            anyOption5.setText(mAnyWherePARTED[8]);
            anywhereCode[4] = mAnyWherePARTED[9];

            anyOption6.setText(mAnyWherePARTED[10]);
            anywhereCode[5] = mAnyWherePARTED[11];

            anyOption7.setText(mAnyWherePARTED[12]);
            anywhereCode[6] = mAnyWherePARTED[13];
        }


        // This list holds six pairs, so it needs at least 12 fields. They map to socialOption1
        // through socialOption6 and to socialCode[0] through socialCode[5].
        mSocialOptionSTRING = HomeScreen.mDataPlanStorage.getString("SocialPlanDATABASE", "");
        if (!mSocialOptionSTRING.isEmpty()) {
            mSocialPARTED = mSocialOptionSTRING.split(",");
            socialOption1.setText(mSocialPARTED[0]);
            socialCode[0] = mSocialPARTED[1];

            socialOption2.setText(mSocialPARTED[2]);
            socialCode[1] = mSocialPARTED[3];

            socialOption3.setText(mSocialPARTED[4]);
            socialCode[2] = mSocialPARTED[5];

            socialOption4.setText(mSocialPARTED[6]);
            socialCode[3] = mSocialPARTED[7];

            socialOption5.setText(mSocialPARTED[8]);
            socialCode[4] = mSocialPARTED[9];

            socialOption6.setText(mSocialPARTED[10]);
            socialCode[5] = mSocialPARTED[11];
        }


        // This list holds six pairs, so it needs at least 12 fields. They map to lyfOption1
        // through lyfOption6 and to lyfCode[0] through lyfCode[5].
        mLyfOptionSTRING = HomeScreen.mDataPlanStorage.getString("LyfPlanDATABASE", "");
        if (!mLyfOptionSTRING.isEmpty()) {
            mLyfPlanPARTED = mLyfOptionSTRING.split(",");
            lyfOption1.setText(mLyfPlanPARTED[0]);
            lyfCode[0] = mLyfPlanPARTED[1];

            lyfOption2.setText(mLyfPlanPARTED[2]);
            lyfCode[1] = mLyfPlanPARTED[3];

            lyfOption3.setText(mLyfPlanPARTED[4]);
            lyfCode[2] = mLyfPlanPARTED[5];

            lyfOption4.setText(mLyfPlanPARTED[6]);
            lyfCode[3] = mLyfPlanPARTED[7];

            lyfOption5.setText(mLyfPlanPARTED[8]);
            lyfCode[4] = mLyfPlanPARTED[9];

            lyfOption6.setText(mLyfPlanPARTED[10]);
            lyfCode[5] = mLyfPlanPARTED[11];
        }

        // One list feeds both blank panels and both blank home buttons, so it needs at least 23
        // fields. Pairs 0 to 4 go to blankName, pairs 5 to 9 go to blankName2, and fields 20 and
        // 22 label the two home buttons.
        mBlankSTRING = HomeScreen.mDataPlanStorage.getString("blankPlanDATABASE", "");
        if (!mBlankSTRING.isEmpty()) {
            mBlankPARTED = mBlankSTRING.split(",");
            blankName[0].setText(mBlankPARTED[0]);
            blankCode[0] = mBlankPARTED[1];

            blankName[1].setText(mBlankPARTED[2]);
            blankCode[1] = mBlankPARTED[3];

            blankName[2].setText(mBlankPARTED[4]);
            blankCode[2] = mBlankPARTED[5];

            blankName[3].setText(mBlankPARTED[6]);
            blankCode[3] = mBlankPARTED[7];

            blankName[4].setText(mBlankPARTED[8]);
            blankCode[4] = mBlankPARTED[9];

            // blankCode keeps counting across both panels, so blankName2[j] uses fields 10+2j and
            // 11+2j and the slot blankCode[j+5]. For example, blankName2[2] uses fields 14 and 15
            // and blankCode[7].
            blankName2[0].setText(mBlankPARTED[10]);
            blankCode[5] = mBlankPARTED[11];

            blankName2[1].setText(mBlankPARTED[12]);
            blankCode[6] =mBlankPARTED[13];

            blankName2[2].setText(mBlankPARTED[14]);
            blankCode[7] =mBlankPARTED[15];

            blankName2[3].setText(mBlankPARTED[16]);
            blankCode[8] =mBlankPARTED[17];

            blankName2[4].setText(mBlankPARTED[18]);
            blankCode[9] =mBlankPARTED[19];

            // Fields 20 and 22 only change the titles of option4Blank and option4Blank2; no code
            // is taken from this part of the list.
            option4Blank.setText(mBlankPARTED[20]);
            option4Blank2.setText(mBlankPARTED[22]);


        }

        // The unlock list is a flat run of at least 30 fields with no label/code pairing at this
        // step. It is copied, then stored under fixed keys so that the "c" flags can be read back.
        mUnlockSTRING = HomeScreen.mDataPlanStorage.getString("unlockF", "");
        if (!mUnlockSTRING.isEmpty()) {
            mUnlockPARTED = mUnlockSTRING.split(",");
            // For i from 0 to 29, unlockCode[i] is field i; slots 30 to 34 of the 35-slot array
            // stay null.
            unlockCode[0] = mUnlockPARTED[0];
            unlockCode[1] = mUnlockPARTED[1];
            unlockCode[2] = mUnlockPARTED[2];
            unlockCode[3] = mUnlockPARTED[3];
            unlockCode[4] = mUnlockPARTED[4];
            unlockCode[5] = mUnlockPARTED[5];
            unlockCode[6] = mUnlockPARTED[6];
            unlockCode[7] = mUnlockPARTED[7];
            unlockCode[8] = mUnlockPARTED[8];
            unlockCode[9] = mUnlockPARTED[9];
            unlockCode[10] = mUnlockPARTED[10];
            unlockCode[11] = mUnlockPARTED[11];
            unlockCode[12] = mUnlockPARTED[12];
            unlockCode[13] = mUnlockPARTED[13];
            unlockCode[14] = mUnlockPARTED[14];
            unlockCode[15] = mUnlockPARTED[15];
            unlockCode[16] = mUnlockPARTED[16];
            unlockCode[17] = mUnlockPARTED[17];
            unlockCode[18] = mUnlockPARTED[18];
            unlockCode[19] = mUnlockPARTED[19];
            unlockCode[20] = mUnlockPARTED[20];
            unlockCode[21] = mUnlockPARTED[21];

            unlockCode[22] = mUnlockPARTED[22];
            unlockCode[23] = mUnlockPARTED[23];
            unlockCode[24] = mUnlockPARTED[24];
            unlockCode[25] = mUnlockPARTED[25];
            unlockCode[26] = mUnlockPARTED[26];
            unlockCode[27] = mUnlockPARTED[27];
            unlockCode[28] = mUnlockPARTED[28];
            unlockCode[29] = mUnlockPARTED[29];


            // The fields are written in pairs: even field 2k goes under a named key and odd field
            // 2k+1 goes under "c(k+1)". So field 1 lands in "c1" and field 29 lands in "c15".
            // split never yields null elements, so the "" + prefix leaves the text unchanged.
            HomeScreen.mEditmDataPlanStorage.putString("Add_DataPlan1", "" + unlockCode[0]);
            HomeScreen.mEditmDataPlanStorage.putString("c1", "" + unlockCode[1]);

            HomeScreen.mEditmDataPlanStorage.putString("Add_DataPlan2", "" + unlockCode[2]);
            HomeScreen.mEditmDataPlanStorage.putString("c2", "" + unlockCode[3]);

            HomeScreen.mEditmDataPlanStorage.putString("Add_UTS_1", "" + unlockCode[4]);
            HomeScreen.mEditmDataPlanStorage.putString("c3", "" + unlockCode[5]);

            HomeScreen.mEditmDataPlanStorage.putString("Add_UTS_2", "" + unlockCode[6]);
            HomeScreen.mEditmDataPlanStorage.putString("c4", "" + unlockCode[7]);

            HomeScreen.mEditmDataPlanStorage.putString("Add_AnyWhere_1", "" + unlockCode[8]);
            HomeScreen.mEditmDataPlanStorage.putString("c5", "" + unlockCode[9]);

            HomeScreen.mEditmDataPlanStorage.putString("Add_AnyWhere_2", "" + unlockCode[10]);
            HomeScreen.mEditmDataPlanStorage.putString("c6", "" + unlockCode[11]);

            HomeScreen.mEditmDataPlanStorage.putString("Add_Lyf_1", "" + unlockCode[12]);
            HomeScreen.mEditmDataPlanStorage.putString("c7", "" + unlockCode[13]);

            HomeScreen.mEditmDataPlanStorage.putString("Add_Lyf_2", "" + unlockCode[14]);
            HomeScreen.mEditmDataPlanStorage.putString("c8", "" + unlockCode[15]);

            HomeScreen.mEditmDataPlanStorage.putString("Add_Gig_1", "" + unlockCode[16]);
            HomeScreen.mEditmDataPlanStorage.putString("c9", "" + unlockCode[17]);

            HomeScreen.mEditmDataPlanStorage.putString("Add_Gig_2", "" + unlockCode[18]);
            HomeScreen.mEditmDataPlanStorage.putString("c10", "" + unlockCode[19]);

            HomeScreen.mEditmDataPlanStorage.putString("extra1", "" + unlockCode[20]);
            HomeScreen.mEditmDataPlanStorage.putString("c11", "" + unlockCode[21]);

            HomeScreen.mEditmDataPlanStorage.putString("extra2", "" + unlockCode[22]);
            HomeScreen.mEditmDataPlanStorage.putString("c12", "" + unlockCode[23]);

            HomeScreen.mEditmDataPlanStorage.putString("extra3", "" + unlockCode[24]);
            HomeScreen.mEditmDataPlanStorage.putString("c13", "" + unlockCode[25]);

            HomeScreen.mEditmDataPlanStorage.putString("extra4", "" + unlockCode[26]);
            HomeScreen.mEditmDataPlanStorage.putString("c14", "" + unlockCode[27]);

            HomeScreen.mEditmDataPlanStorage.putString("extra5", "" + unlockCode[28]);
            HomeScreen.mEditmDataPlanStorage.putString("c15", "" + unlockCode[29]);


            // apply() is called once, after all thirty puts, so they are pushed as one batch
            // before the flags are read back below.
            HomeScreen.mEditmDataPlanStorage.apply();

            // The "" default means a flag missing from storage never matches "1" in the checks
            // below.
            String c1 = HomeScreen.mDataPlanStorage.getString("c1","");
            String c2 = HomeScreen.mDataPlanStorage.getString("c2","");
            String c3 = HomeScreen.mDataPlanStorage.getString("c3","");
            String c4 = HomeScreen.mDataPlanStorage.getString("c4","");
            String c5 = HomeScreen.mDataPlanStorage.getString("c5","");
            String c6 = HomeScreen.mDataPlanStorage.getString("c6","");
            String c7 = HomeScreen.mDataPlanStorage.getString("c7","");
            String c8 = HomeScreen.mDataPlanStorage.getString("c8","");
            String c9 = HomeScreen.mDataPlanStorage.getString("c9","");
            String c10 = HomeScreen.mDataPlanStorage.getString("c10","");
            String c11 = HomeScreen.mDataPlanStorage.getString("c11","");
            String c12 = HomeScreen.mDataPlanStorage.getString("c12","");
            String c13 = HomeScreen.mDataPlanStorage.getString("c13","");
            String c14 = HomeScreen.mDataPlanStorage.getString("c14","");
            String c15 = HomeScreen.mDataPlanStorage.getString("c15","");

            // A flag of "1" shows a hidden option or hides a main option
            if (c1.trim().equals("1")){  option4Blank.setVisibility(View.VISIBLE);   }
                if (c2.trim().equals("1")){  option4Blank2.setVisibility(View.VISIBLE);   }
                    if (c3.trim().equals("1")){  socialOption5.setVisibility(View.VISIBLE);   }
                        if (c4.trim().equals("1")){  socialOption6.setVisibility(View.VISIBLE);   }
                                        // c1 to c4, c9 and c10 reveal optional buttons. Any flag
                                        // that is not "1" after trimming leaves the layout's own
                                        // visibility in place, because there is no else branch.
                                        // For example, " 1" passes the check, but "01" or "true"
                                        // does not.
                                        if (c9.trim().equals("1")){ hiddenGigUp1.setVisibility(View.VISIBLE); }
                                            if (c10.trim().equals("1")){ hiddenGigUp2.setVisibility(View.VISIBLE); }
                                                // c11 to c14 work the other way: they remove a
                                                // group's home button with GONE, so it takes no
                                                // space in the row and cannot be tapped.
                                                if (c11.trim().equals("1")) { option4SocialBtn.setVisibility(View.GONE); }
                                                    if (c12.trim().equals("1")) { option1AnywhereBtn.setVisibility(View.GONE);}
                                                        if (c13.trim().equals("1")) {option2GigUpBtn.setVisibility(View.GONE);}
                                                            if (c14.trim().equals("1")) {option3LyfBtn.setVisibility(View.GONE); }


        }

        // Logs the four raw lists. None of them is null here, because each getString call supplied
        // "" as its default.
        Log.e("Social", mSocialOptionSTRING);
        Log.e("Any", mAnyWhereOptionSTRING);
        Log.e("gig", mGigUpOption1STRING);
        Log.e("lyf", mLyfOptionSTRING);

//---------------------------------------DATA PLAN MAIN LISTENER-------------------------
        option1AnywhereBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each home button checks its stored string, not the parsed array. This code never
                // shows a panel while its string is empty, which keeps that panel's package
                // listeners from reading a null split array.
                if (!mAnyWhereOptionSTRING.isEmpty()) {
                    dataPlanHome.setVisibility(View.GONE);
                    dataPlanHomeOptionAnyWhere.setVisibility(View.VISIBLE);
                } else {
                    // The toast is the only response to an empty list; the home row stays on
                    // screen.
                    Toast.makeText(getContext(), "Please connect to internet and restart app for first use", Toast.LENGTH_LONG).show();
                }
            }
        });

        option4SocialBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mSocialOptionSTRING.isEmpty()) {
                    dataPlanHome.setVisibility(View.GONE);
                    dataPlanHomeOptionSocial.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(getContext(), "Please connect to internet and restart app for first use", Toast.LENGTH_LONG).show();
                }
            }
        });

        option2GigUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mGigUpOption1STRING.isEmpty()) {
                    dataPlanHome.setVisibility(View.GONE);
                    dataPlanHomeOptionGigUP.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(getContext(), "Please connect to internet and restart app for first use", Toast.LENGTH_LONG).show();
                }
            }
        });

        option3LyfBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mLyfOptionSTRING.isEmpty()) {
                    dataPlanHome.setVisibility(View.GONE);
                    dataPlanHomeOptionLyfPlan.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(getContext(), "Please connect to internet and restart app for first use", Toast.LENGTH_LONG).show();
                }
            }
        });

        option4Blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both blank home buttons check mBlankSTRING, because both blank panels are filled
                // from that single list.
                if (!mBlankSTRING.isEmpty()) {
                    dataPlanHome.setVisibility(View.GONE);
                    dataPlanHomeOptionBlank.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(getContext(), "Please connect to internet and restart app for first use", Toast.LENGTH_LONG).show();
                }
            }
        });

        option4Blank2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the same check as option4Blank, but a pass opens the second blank panel
                // instead.
                if (!mBlankSTRING.isEmpty()) {
                    dataPlanHome.setVisibility(View.GONE);
                    dataPlanHomeOptionBlank2.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(getContext(), "Please connect to internet and restart app for first use", Toast.LENGTH_LONG).show();
                }
            }
        });
//----------------------------------------BACK BTNS---------------------------
        anyback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each back button reverses its home button: it shows dataPlanHome again and hides
                // only its own panel, leaving the other panels unchanged.
                dataPlanHome.setVisibility(View.VISIBLE);
                dataPlanHomeOptionAnyWhere.setVisibility(View.GONE);
            }
        });

        socialBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataPlanHome.setVisibility(View.VISIBLE);
                dataPlanHomeOptionSocial.setVisibility(View.GONE);
            }
        });

        gigBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataPlanHome.setVisibility(View.VISIBLE);
                dataPlanHomeOptionGigUP.setVisibility(View.GONE);
            }
        });

        lyfBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataPlanHome.setVisibility(View.VISIBLE);
                dataPlanHomeOptionLyfPlan.setVisibility(View.GONE);
            }
        });

        blankBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataPlanHome.setVisibility(View.VISIBLE);
                dataPlanHomeOptionBlank.setVisibility(View.GONE);
            }
        });
        blankBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataPlanHome.setVisibility(View.VISIBLE);
                dataPlanHomeOptionBlank2.setVisibility(View.GONE);
            }
        });
        ////---------------------------SOCIAL DATA PACKAGES-------------------------

            socialOption1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The label passed to the dialog is read again from the split array at index
                    // 2k for option k+1, which matches the button text. The code comes from slot k
                    // of the parallel array.
                    DialogBoxCalled(mSocialPARTED[0], socialCode[0]);
                }
            });

            socialOption2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogBoxCalled(mSocialPARTED[2], socialCode[1]);
                }
            });

            socialOption3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogBoxCalled(mSocialPARTED[4], socialCode[2]);
                }
            });

            socialOption4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogBoxCalled(mSocialPARTED[6], socialCode[3]);
                }
            });

            socialOption5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogBoxCalled(mSocialPARTED[8], socialCode[4]);
                }
            });

        socialOption6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogBoxCalled(mSocialPARTED[10], socialCode[5]);
            }
        });

        ////---------------------------------ANYWHERE DATA PACKAGES-------------------------

        anyOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Anywhere buttons use the same mapping: anyOption(k+1) passes field 2k and
                // anywhereCode[k]. For example, anyOption7 passes field 12 and anywhereCode[6].
                DialogBoxCalled(mAnyWherePARTED[0], anywhereCode[0]);
            }
        });

        anyOption2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogBoxCalled(mAnyWherePARTED[2], anywhereCode[1]);
            }
        });

        anyOption3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogBoxCalled(mAnyWherePARTED[4], anywhereCode[2]);
            }
        });

        anyOption4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogBoxCalled(mAnyWherePARTED[6], anywhereCode[3]);
            }
        });

        anyOption5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogBoxCalled(mAnyWherePARTED[8], anywhereCode[4]);
            }
        });

        anyOption6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogBoxCalled(mAnyWherePARTED[10], anywhereCode[5]);
            }
        });

        anyOption7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogBoxCalled(mAnyWherePARTED[12], anywhereCode[6]);
            }
        });
        ////---------------------------------GIGUP DATA PACKAGES-------------------------

        gigUpName[0].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the other groups, the GigUp buttons check for an empty list
                    // themselves. In that case the label falls back to a string resource, and the
                    // code argument is gigUpCode[0] as it currently stands.
                    if (mGigUpOption1STRING.isEmpty()){
                        DialogBoxCalled(getString(R.string._1gb_250mins_2_days_250), gigUpCode[0]);
                    }else{
                    DialogBoxCalled(mGigUpPARTED[0], gigUpCode[0]);
        }
                }
            });

            gigUpName[1].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mGigUpOption1STRING.isEmpty()){
                        DialogBoxCalled(getString(R.string._2gb_500mins_7days_899), gigUpCode[1]);
                    }else {
                        DialogBoxCalled(mGigUpPARTED[2], gigUpCode[1]);
                    }
                }
            });

            gigUpName[2].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mGigUpOption1STRING.isEmpty()) {
                        DialogBoxCalled(getString(R.string._4_5gb_1000mins_14days_1999), gigUpCode[2]);
                    }else{
                        DialogBoxCalled(mGigUpPARTED[4], gigUpCode[2]);
                    }
                }
            });

        hiddenGigUp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both hidden GigUp buttons reuse the third button's fallback resource when the
                // list is empty. When a list is stored, they use fields 6 and 8 as their labels.
                if (mGigUpOption1STRING.isEmpty()) {
                    DialogBoxCalled(getString(R.string._4_5gb_1000mins_14days_1999),gigUpCode[3]);
                }else{
                    DialogBoxCalled(mGigUpPARTED[6], gigUpCode[3]);
                }
            }
        });

        hiddenGigUp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mGigUpOption1STRING.isEmpty()) {
                    DialogBoxCalled(getString(R.string._4_5gb_1000mins_14days_1999), gigUpCode[4]);
                }else{
                    DialogBoxCalled(mGigUpPARTED[8], gigUpCode[4]);
                }
            }
        });



     //---------------------------------LYF DATA PACKAGES-------------------------

        lyfOption1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Lyf buttons follow the same pattern: lyfOption(k+1) passes field 2k and
                // lyfCode[k].
                DialogBoxCalled(mLyfPlanPARTED[0], lyfCode[0]);
            }
        });

        lyfOption2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogBoxCalled(mLyfPlanPARTED[2], lyfCode[1]);
            }
        });

        lyfOption3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogBoxCalled(mLyfPlanPARTED[4], lyfCode[2]);
            }
        });

        lyfOption4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogBoxCalled(mLyfPlanPARTED[6], lyfCode[3]);
            }
        });

        lyfOption5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogBoxCalled(mLyfPlanPARTED[8], lyfCode[4]);
            }
        });

        lyfOption6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogBoxCalled(mLyfPlanPARTED[10], lyfCode[5]);
            }
        });

     //---------------------------------BLANK DATA PACKAGES-------------------------
        blankName[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In the first blank panel, blankName[k] passes field 2k and blankCode[k].
                DialogBoxCalled(mBlankPARTED[0], blankCode[0]);
            }
        });

        blankName[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogBoxCalled(mBlankPARTED[2], blankCode[1]);
            }
        });

        blankName[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogBoxCalled(mBlankPARTED[4], blankCode[2]);
            }
        });

        blankName[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogBoxCalled(mBlankPARTED[6], blankCode[3]);
            }
        });

        blankName[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogBoxCalled(mBlankPARTED[8], blankCode[4]);
            }
        });
                //------------------------------------------BLANK 2 -------------------
        blankName2[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second blank panel reads the same list starting at offset 10: blankName2[j]
                // passes field 10+2j and blankCode[j+5]. For example, blankName2[4] passes field
                // 18 and blankCode[9].
                DialogBoxCalled(mBlankPARTED[10], blankCode[5]);
            }
        });

        blankName2[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogBoxCalled(mBlankPARTED[12], blankCode[6]);
            }
        });

        blankName2[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogBoxCalled(mBlankPARTED[14], blankCode[7]);
            }
        });

        blankName2[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogBoxCalled(mBlankPARTED[16], blankCode[8]);
            }
        });

        blankName2[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogBoxCalled(mBlankPARTED[18], blankCode[9]);
            }
        });


        // All listeners are attached before the view is returned, so every button already works
        // when the framework first displays it.
        return view;
    }


    /**
     * Shows a Yes/No confirmation for one package. Yes turns dataCode into a callable URI through
     * homeScreen.ussdToCallableUri and starts a call intent, or asks for CALL_PHONE when it is not
     * granted. No, or cancelling the dialog, does nothing else.
     */
    public void DialogBoxCalled(String datInfo, final String dataCode) {
        // A new builder is made on each tap, so every dialog carries its own message and dataCode.
        // dataCode is final so that the anonymous Yes listener can capture it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Confirm Your Action");
        builder.setMessage("Are you sure you want to add: " + datInfo);
        builder.setCancelable(true);

        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The Uri that the HomeScreen helper builds from dataCode becomes the
                        // target of ACTION_CALL, which places the call directly rather than
                        // opening the dialer.
                        Intent callIntent = new Intent(Intent.ACTION_CALL, homeScreen.ussdToCallableUri(dataCode));
                        // startActivity runs only when callAllowed returns true. Otherwise the
                        // dialog still closes and the intent is dropped.
                        if (homeScreen.callAllowed(getActivity())) startActivity(callIntent);
                        dialog.cancel();
                    }
                });

        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Closing the dialog is the only thing No does; no intent is built on this
                        // path.
                        dialog.cancel();
                    }
                });
        // create() builds the dialog from the options set above and show() displays it. The method
        // returns at once, and the user's choice is handled later in the button listeners.
        builder.create().show();
    }



}
