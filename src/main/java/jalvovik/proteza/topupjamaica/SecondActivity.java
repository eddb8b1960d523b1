/*
 * Hosts the menu of account actions. Some buttons dial a USSD code directly through ACTION_CALL.
 * Others put a fragment into the homeFragHolder2 container and push that change onto the back
 * stack, so Back returns to the menu. Dial codes come from HomeScreen.mDataPlanStorage or
 * HomeScreen.GetLoan when present, with fixed codes as fallbacks, and ussdToCallableUri turns each
 * code into a tel URI. A direct dial starts only once CALL_PHONE is granted; otherwise the tap
 * requests the permission.
 */
package jalvovik.proteza.topupjamaica;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class SecondActivity extends AppCompatActivity {

    Button myNumber;
    Button creditTransferEasy;
    Button pleaseCallMe;
    Button flowLend;
    Button favesPlan;
    Button voicePlans;
    Button activePlans;
    Button roamingPlan;
    /**
     * Container for the swapped-in fragments; most buttons set it VISIBLE on tap, including
     * flowLend, which only dials.
     */
    LinearLayout fragHolder;
    /**
     * Request codes passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        // Each lookup must match an id in activity_second, since the listeners below are set on
        // these views directly.
        myNumber = findViewById(R.id.myNumber);
        creditTransferEasy = findViewById(R.id.creditTransferEasy);
        pleaseCallMe = findViewById(R.id.pleaseCallMe);
        favesPlan = findViewById(R.id.favesPlan);
        voicePlans = findViewById(R.id.voicePlans);
        activePlans = findViewById(R.id.activePlans);
        roamingPlan = findViewById(R.id.roamingPlan);
        fragHolder = findViewById(R.id.homeFragHolder2);
        flowLend = findViewById(R.id.flowLend);

        myNumber.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v){
            // mDataPlanStorage is a static store on HomeScreen, read fresh on each tap; a stored
            // ShowNumber code is dialled, and an empty or absent value falls back to *555#.
            String temp = HomeScreen.mDataPlanStorage.getString("ShowNumber", "");
            Intent myNumberIntent;

            if(!temp.isEmpty()){
                myNumberIntent = new Intent(Intent.ACTION_CALL, ussdToCallableUri(temp));
            }
            else{
                myNumberIntent = new Intent(Intent.ACTION_CALL, ussdToCallableUri("*555#"));
            }

            // Without the permission the tap asks for it, also after a denial, and dials nothing;
            // the next tap dials.
            if (ContextCompat.checkSelfPermission(SecondActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(SecondActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // The request code lets onRequestPermissionsResult tell this request from the
                // READ_CONTACTS one.
                ActivityCompat.requestPermissions(SecondActivity.this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
            } else {
                startActivity(myNumberIntent);
            }
        }});

        creditTransferEasy.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v){
            // v.VISIBLE reads the static View.VISIBLE constant through the clicked view.
            fragHolder.setVisibility(v.VISIBLE);
            // Asks only when READ_CONTACTS is missing and Android reports no rationale is needed,
            // as before the first ask; after an ordinary denial the rationale flag turns true and
            // this tap no longer asks.
            if(ContextCompat.checkSelfPermission(SecondActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(SecondActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(SecondActivity.this, Manifest.permission.READ_CONTACTS)) {
                ActivityCompat.requestPermissions(SecondActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
            }

            // The fragment is shown whatever the permission outcome, because requestPermissions
            // returns at once and its answer arrives later.
            Fragment creditTransferEasyFrag = new CreditTransferFrag();
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace removes whatever fragment the container holds, and addToBackStack(null) lets
            // Back undo just this swap.
            fragmentTransaction.replace(R.id.homeFragHolder2, creditTransferEasyFrag, "transferCredit");
            fragmentTransaction.addToBackStack(null).commit();
        }});

        pleaseCallMe.setOnClickListener(new View.OnClickListener(){
            @Override public void onClick(View v){
                fragHolder.setVisibility(v.VISIBLE);
                if(ContextCompat.checkSelfPermission(SecondActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(SecondActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(SecondActivity.this, Manifest.permission.READ_CONTACTS)) {
                    ActivityCompat.requestPermissions(SecondActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                }

                // Same flow as credit transfer, with PleaseCallMeFrag, which reads contacts
                // through the picker.
                Fragment creditTransferEasyFrag = new PleaseCallMeFrag();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.homeFragHolder2, creditTransferEasyFrag, "transferCredit");
                fragmentTransaction.addToBackStack(null).commit();
            }
        });

        // Dials the loan code directly; it shows the fragment holder but adds no fragment to it.
        flowLend.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v){
            fragHolder.setVisibility(v.VISIBLE);
            Intent flowLendIntent;

            // An empty loan code, as before the home data arrives, falls back to *135#.
            if (!HomeScreen.GetLoan.isEmpty()){
                // HomeScreen.GetLoan is a static field read at tap time, so the latest value is
                // dialled; it must not be null, since isEmpty is called on it directly.
                flowLendIntent = new Intent(Intent.ACTION_CALL, ussdToCallableUri(HomeScreen.GetLoan));
            } else {
                flowLendIntent = new Intent(Intent.ACTION_CALL, ussdToCallableUri("*135#"));
            }

            if (ContextCompat.checkSelfPermission(SecondActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(SecondActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(SecondActivity.this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
            } else {
                startActivity(flowLendIntent);
            }
        }});

        // Plan screens need no permission up front, so these handlers only swap the fragment.
        favesPlan.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v){
            fragHolder.setVisibility(v.VISIBLE);
            Fragment favsFrag = new FavesFrag();
            FragmentManager fragManager = getFragmentManager();
            FragmentTransaction fragTransac = fragManager.beginTransaction();
            fragTransac.replace(R.id.homeFragHolder2, favsFrag, "favesPlan");
            fragTransac.addToBackStack(null).commit();
        }});

        voicePlans.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v){
            fragHolder.setVisibility(v.VISIBLE);
            Fragment voiceFrag = new VoicePlanFrag();
            FragmentManager fragManager = getFragmentManager();
            FragmentTransaction fragTransac = fragManager.beginTransaction();
            fragTransac.replace(R.id.homeFragHolder2, voiceFrag, "voicePlan");
            fragTransac.addToBackStack(null).commit();
        }});

        activePlans.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v){

            // A stored ActivePlan code is dialled if present, otherwise *129*8#.
            String temp = HomeScreen.mDataPlanStorage.getString("ActivePlan", "");
            Intent activePlanIntent;

            if(!temp.isEmpty()){
                activePlanIntent = new Intent(Intent.ACTION_CALL, ussdToCallableUri(temp));
            }
            else{
                activePlanIntent = new Intent(Intent.ACTION_CALL, ussdToCallableUri("*129*8#"));
            }

            if (ContextCompat.checkSelfPermission(SecondActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(SecondActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(SecondActivity.this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
            } else {
                startActivity(activePlanIntent);
            }

        }});

        roamingPlan.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v){
            fragHolder.setVisibility(v.VISIBLE);
            Fragment roamingFrag = new RoamingPlanFrag();
            FragmentManager fragManager = getFragmentManager();
            FragmentTransaction fragTransac = fragManager.beginTransaction();
            fragTransac.replace(R.id.homeFragHolder2, roamingFrag, "roamingPlan");
            // Each tap creates a new fragment instance, so tapping twice adds two back-stack
            // entries.
            fragTransac.addToBackStack(null).commit();
        }});

    } //End Of OnCreate

    /**
     * Builds a tel URI from a USSD code by adding the tel: prefix and percent-encoding each '#',
     * so that '#' is not read as a URI fragment: "*555#" becomes "tel:*555%23". Other characters,
     * including '*', are copied unchanged.
     */
    public Uri ussdToCallableUri(String ussd) {

        String uriString = "";

        // A code that already starts with tel: does not get the prefix a second time.
        if(!ussd.startsWith("tel:"))
            uriString += "tel:";

        // Walks the whole code, so every '#' is encoded, not only the last one: "*129*8#" gives
        // "tel:*129*8%23".
        for(char c : ussd.toCharArray()) {

            if(c == '#')
                uriString += Uri.encode("#");
            else
                uriString += c;
        }

        return Uri.parse(uriString);
    }



    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                } else {

                }
                return;
            }

            case MY_PERMISSIONS_REQUEST_CALL_PHONE: {

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {

                }
                return;
            }

        }
    }

}
