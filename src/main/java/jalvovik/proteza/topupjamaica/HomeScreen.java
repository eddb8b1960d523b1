/*
 * Builds the home screen and refreshes locally stored plan data: onCreate starts seven background
 * tasks, and each stores the list it gets from one remote sheet, flattened to a comma-joined
 * string, in a shared preferences store that other screens and later taps read. The home task also
 * splits its string into fields. It keeps some of them in static fields and in the array read by
 * the ad image's tap, and it loads the ad image. Buttons dial codes as call intents built by
 * ussdToCallableUri, show the plan fragment in the holder layout, or start other activities. Calls
 * first ask for CALL_PHONE when it is missing. The static store and editor are set in onCreate
 * before the tasks start, and the tasks need both when they finish.
 */
package jalvovik.proteza.topupjamaica;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;

import java.net.URL;
import java.util.ArrayList;

public class HomeScreen extends AppCompatActivity {

   /**
    * The plan fragment most recently put into the holder; each tap on the add-plan button replaces
    * it with a new one.
    */
   Fragment dataPlanFrag;

    //permission request codes
     final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
     /**
      * Request codes handed to requestPermissions; this class does not override the result
      * callback, so they only tag the requests.
      */
     final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 12;

    LinearLayout fragHolder;
    /**
     * Static so that the static task classes, which hold no reference to the activity, can reach
     * the "LOCKLEVEL" store.
     */
    static SharedPreferences mDataPlanStorage;
    /**
     * One editor shared by onCreate and every task; commit or apply writes everything put through
     * it so far, whoever put it.
     */
    static SharedPreferences.Editor mEditmDataPlanStorage;

    Button checkCredit;
    static Button checkInternet;
    Button addPlan;
    Button addCredit;
    Button moreTools;

    /**
     * Field 1 of the home data, also stored as CheckBalance for the check-internet button.
     */
    static String CheckDataCode;
    static String mHomeSTRING;
    /**
     * Only indexes 0, 2, 4, 6, 7 and 8 are ever filled, by updateHome. Indexes 7 and 8 take fields
     * 10 and 11, which the ad tap reads as link and on-flag.
     */
    static String[] HomeArray = new String[35];
    /**
     * The home string split at commas; index n is field n.
     */
    static String[] homePARTED;

    /**
     * Field 3 of the home data, also stored as ShowNumber.
     */
    static String ShowMyNumber;

    /**
     * Starts as "" so that reads made before the home data is parsed get an empty string, not
     * null.
     */
    static String GetLoan = "";

    /**
     * Field 7 of the home data, also stored as ActivePlan.
     */
    static String GetActivePLan;

    /**
     * Static so that updateHome's onPostExecute can load into it. It is assigned in onCreate after
     * the tasks start, but task results arrive on the main thread only after onCreate returns.
     */
    static ImageView adPlacementView;

    InternetEngine internetEngine = new InternetEngine();

    //database update
    final String unLockerURL = "https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec?id=YOUR_SHEET_ID&sheet=FlowUnlock";
   /**
    * The URLs differ only in their sheet parameter, and the task given each URL passes that same
    * sheet name to extractJSONDATA.
    */
   final String mGigUpPlanURL = "https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec?id=YOUR_SHEET_ID&sheet=FlowGigUp";

   final String mAnywherePlanURL = "https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec?id=YOUR_SHEET_ID&sheet=FlowAnyWhere";

   final String mSocialPlanURL = "https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec?id=YOUR_SHEET_ID&sheet=FlowUTS";

   final String mLyfPlanURL = "https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec?id=YOUR_SHEET_ID&sheet=FlowLyf";

   final String mBlankPlansURL = "https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec?id=YOUR_SHEET_ID&sheet=BlankPlans";

   /**
    * Its sheet is the only one parsed field by field, by updateHome.
    */
   final String mHomeURLs = "https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec?id=YOUR_SHEET_ID&sheet=FlowHomeSc";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);

        //database update
        mDataPlanStorage = getSharedPreferences("LOCKLEVEL", Context.MODE_PRIVATE);

        mEditmDataPlanStorage = mDataPlanStorage.edit();
        // start1 is "0" only until the first start has reset the stored options below
        mEditmDataPlanStorage.putString("start1",mDataPlanStorage.getString("start1","0"));
        mEditmDataPlanStorage.apply();

        // apply updates the in-memory values at once, so this read already sees the value put
        // above.
        String startCheck = mDataPlanStorage.getString("start1","");

        // The reset keys are read later as "not set": an empty CheckBalance makes the
        // check-internet button dial its built-in code. start1 becomes "1" in the same batch, so
        // the reset happens once per install.
        if(startCheck.equals("0")){
            mEditmDataPlanStorage.putString("mOption1","");
            mEditmDataPlanStorage.putString("mOptionLyf","");
            mEditmDataPlanStorage.putString("mOptionAnyWhere","");
            mEditmDataPlanStorage.putString("mOptionSocial","");
            mEditmDataPlanStorage.putString("start1","1");
            mEditmDataPlanStorage.putString("CheckBalance","");
            mEditmDataPlanStorage.putString("ShowNumber","");
            mEditmDataPlanStorage.putString("ActivePlan","");
            mEditmDataPlanStorage.apply();

        }
        // With execute, the tasks run one after another on AsyncTask's shared background executor,
        // and each result is delivered on the main thread. A task whose list comes back empty
        // leaves its stored key unchanged, so data from an earlier run stays in use.
        new updateHome().execute(mHomeURLs);
        new updateButtonAnyWherePlan().execute(mAnywherePlanURL);
        new updateButtonGigUpPlan().execute(mGigUpPlanURL);
        new updateButtonSocialPlan().execute(mSocialPlanURL);
        new updateButtonLyfPlan().execute(mLyfPlanURL);
        new unLockFeatures().execute(unLockerURL);
        new updateButtonBlankPlans().execute(mBlankPlansURL);
        //end of database update

        //getting ad view
        adPlacementView = findViewById(R.id.adPlacementView);
        //getting fragment holder
        fragHolder = findViewById(R.id.homeFragHolder);

        //checking permissions
        if (ContextCompat.checkSelfPermission(HomeScreen.this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (!ActivityCompat.shouldShowRequestPermissionRationale(HomeScreen.this,
                    Manifest.permission.CALL_PHONE)) {

                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions(HomeScreen.this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        MY_PERMISSIONS_REQUEST_CALL_PHONE);
            }
        }


        // Each permission is asked for at start only while shouldShowRequestPermissionRationale is
        // false, which is true on the first run. After a plain denial it returns true and nothing
        // is asked here; the button taps still ask.
        if (ContextCompat.checkSelfPermission(HomeScreen.this,
                Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_CONTACTS)!= PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (!ActivityCompat.shouldShowRequestPermissionRationale(HomeScreen.this,
                    Manifest.permission.READ_CONTACTS)) {

                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions(HomeScreen.this,
                        new String[]{Manifest.permission.READ_CONTACTS},
                        MY_PERMISSIONS_REQUEST_READ_CONTACTS);
            }
        }


        //check balance button set up
        checkCredit = findViewById(R.id.checkCredit);
        checkCredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ussdToCallableUri turns "*120#" into "tel:*120%23", so the '#' reaches the
                // dialer instead of starting a URI fragment.
                Intent intent = new Intent(Intent.ACTION_CALL, ussdToCallableUri("*120#"));
                // Without the permission the tap asks for it, also after a denial, and dials
                // nothing; the next tap dials.
                if (ContextCompat.checkSelfPermission(HomeScreen.this,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(HomeScreen.this,
                        Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(HomeScreen.this,
                            new String[]{Manifest.permission.CALL_PHONE},
                            MY_PERMISSIONS_REQUEST_CALL_PHONE);
                } else {
                    startActivity(intent);
                }
            }
        });


        checkInternet = findViewById(R.id.checkInternet);
        checkInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent;

                // Filled by updateHome from field 1 of the home data; it stays empty until that
                // data has been parsed once, and meanwhile the built-in code is used.
                String checkBalance = mDataPlanStorage.getString("CheckBalance","");
                if(checkBalance.isEmpty()) {
                    intent= new Intent(Intent.ACTION_CALL, ussdToCallableUri("*129*7*1#"));
                } else{
                    // A stored code that already starts with "tel:" is kept as it is by
                    // ussdToCallableUri.
                    intent = new Intent(Intent.ACTION_CALL, ussdToCallableUri(checkBalance));
                }
                // Without the permission the tap asks for it, also after a denial, and dials
                // nothing; the next tap dials.
                if (ContextCompat.checkSelfPermission(HomeScreen.this,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(HomeScreen.this,
                        Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(HomeScreen.this,
                            new String[]{Manifest.permission.CALL_PHONE},
                            MY_PERMISSIONS_REQUEST_CALL_PHONE);
                } else {
                    startActivity(intent);
                }
            }
        });

        //add plan button setup

        addPlan = findViewById(R.id.addPlan);
        addPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              fragHolder.setVisibility(View.VISIBLE);
              dataPlanFrag = new DataPlanFrag();
                // Uses the framework fragment manager, which is why dataPlanFrag is an
                // android.app.Fragment.
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // The "dataPlan" tag lets the fragment be found later. Being on the back stack, it
                // is removed by Back before the activity closes.
                ft.replace(R.id.homeFragHolder, dataPlanFrag, "dataPlan");
                ft.addToBackStack(null);
                ft.commit();

            }
        });

        //add credit button set up
        addCredit = findViewById(R.id.addCredit);
        addCredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


               Intent intent = new Intent(HomeScreen.this, OcrCaptureActivity.class);
               startActivity(intent);
            }
        });

        //add more tools button setup
        moreTools = findViewById(R.id.more);
        moreTools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(HomeScreen.this, SecondActivity.class);
                startActivity(intent);
            }
        });

        //setting on click listener to ad
        adPlacementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read again on each tap, so a home string stored on an earlier run still passes
                // the emptiness check.
                mHomeSTRING = mDataPlanStorage.getString("HomeDATABASE", "");

                // the link fields are only filled once the home data has been parsed in this process
                if(!mHomeSTRING.isEmpty() && HomeArray[8] != null && (HomeArray[8].trim().equals("1"))){

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    // Fields after the first start with a space, since the list's toString joins
                    // items with ", ". Trimming removes it before parsing the link.
                    i.setData(Uri.parse(HomeArray[7].trim()));
                    startActivity(i);
                }

            }
        });

    }

    //converting USSD code to a callable URI
    public Uri ussdToCallableUri(String ussd) {

        // The "tel:" prefix is added only when the code lacks it, so a stored "tel:..." value is
        // not prefixed twice.
        String uriString="";

        if(!ussd.startsWith("tel:"))
            uriString+="tel:";

        // Each '#' becomes "%23" and every other character is copied. For example, "*129*7*1#"
        // becomes "tel:*129*7*1%23".
        for(char c : ussd.toCharArray()) {

            if(c == '#')
                uriString += Uri.encode("#");
            else
                uriString += c;
        }

        return Uri.parse(uriString);
    }

    /**
     * For the fragments' calls: whether CALL_PHONE is granted. Without it, asks for it, and the
     * caller dials nothing.
     */
    boolean callAllowed(Activity activity) {
        // Checks the activity passed in, which also receives the request, so the fragment's host
        // activity gets the dialog.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // requestPermissions returns at once without waiting for the user's answer, so the caller
        // gets false and dials nothing on this tap.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
        return false;
    }

    //MENU STUFF
    //method for setting an image to a menu
    private void setIconInMenu(Menu menu, int id, int title, int icon) {
        MenuItem menuItem = menu.findItem(id);
        // The leading space is the slot that the icon span covers at index 0 to 1, keeping the
        // title text after it.
        SpannableStringBuilder cs = new SpannableStringBuilder(" " + getResources().getString(title));
        // EXCLUSIVE_EXCLUSIVE keeps the span from spreading over text inserted at either end.
        cs.setSpan(new ImageSpan(this, icon), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        menuItem.setTitle(cs);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.privacyPol:
                try{
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://topup-privacy.example/privacy-policy/flow-easy-topup-jamaica"));
                    startActivity(intent);
                }catch(ActivityNotFoundException e){
                    // the system's chooser is always there, and tells that no app opens the page
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://topup-privacy.example/privacy-policy/flow-easy-topup-jamaica"));
                    startActivity(Intent.createChooser(intent, getString(R.string.pPolicy)));
                }

                break;


            // Items other than the privacy entry go to the superclass, which returns its own
            // result.
            default: return super.onOptionsItemSelected(item);
        }
        // true marks the privacy item as handled.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.stopbutton, menu);
        // The inflated menu must contain privacyPol, since setIconInMenu uses findItem's result
        // without a check.
        setIconInMenu(menu, R.id.privacyPol, R.string.pPolicy, R.drawable.ic_star_rate_black_18dp);
        return true;
    }

    /**
     * Fetches the home sheet in the background. On the main thread it stores the flattened result,
     * splits it into fields, saves three of them as separate keys and shows the ad image when it
     * is switched on.
     */
    static class updateHome extends AsyncTask<String, Void, ArrayList<String>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<String> doInBackground(String... urls) {
            // Runs on the worker thread; the URL is the one passed to execute.
            URL url = InternetEngine.createUrl(urls[0]);
            String jsonResponse = InternetEngine.NetworkXCall(url);

            return InternetEngine.extractJSONDATA(jsonResponse, "FlowHomeSc");
        }


        @Override
        protected void onPostExecute(ArrayList<String> mCheckData) {
            super.onPostExecute(mCheckData);


            // An empty list prints as "[]". Any other list prints as "[a, b]", and the two
            // removals leave "a, b". A '[' or ']' inside an item is removed too.
            if (!mCheckData.toString().equals("[]")) {

                String passValue = mCheckData.toString().replace("[", "");
                passValue = passValue.replace("]", "");

                Log.e("Homeme", "pass");

                // Stored under HomeDATABASE, whose emptiness the ad tap checks.
                mEditmDataPlanStorage.putString("HomeDATABASE", "" + passValue);
                mEditmDataPlanStorage.commit();

                mHomeSTRING = mDataPlanStorage.getString("HomeDATABASE", "");

                if(!mHomeSTRING.isEmpty()) {

                    // The code below reads up to index 11, so the string must hold at least 12
                    // fields. "a, b" splits into "a" and " b", keeping the spaces.
                    homePARTED = mHomeSTRING.split(",");

                    // Fields 0, 2, 4 and 6 go to HomeArray at the same index; fields 1, 3, 5 and 7
                    // go to named statics.
                    HomeArray[0] = homePARTED[0];
                    CheckDataCode = homePARTED[1];
                    mEditmDataPlanStorage.putString("CheckBalance", CheckDataCode);
                    HomeArray[2] = homePARTED[2];
                    ShowMyNumber = homePARTED[3];
                    mEditmDataPlanStorage.putString("ShowNumber", ShowMyNumber);
                    HomeArray[4] = homePARTED[4];
                    GetLoan = homePARTED[5];
                    HomeArray[6] = homePARTED[6];
                    GetActivePLan = homePARTED[7];
                    mEditmDataPlanStorage.putString("ActivePlan", GetActivePLan);
                    // This commit saves the three keys that onCreate resets on the first start.
                    mEditmDataPlanStorage.commit();

                    // The link and on-flag sit at fields 10 and 11 but are kept at HomeArray
                    // indexes 7 and 8.
                    HomeArray[7] = homePARTED[10];
                    HomeArray[8] = homePARTED[11];

                    // The image at field 8 is loaded only when field 9, trimmed, is "1"; otherwise
                    // the view keeps the image from the layout.
                    if(homePARTED[9].trim().equals("1")) {

                        // Picasso loads in the background and sets the static view when done. The
                        // same drawable is shown while loading and on failure.
                        Picasso.get()
                                .load(homePARTED[8].trim())
                                .placeholder(R.drawable.lime)
                                .error(R.drawable.lime)
                                .into(adPlacementView);
                        Log.e("Passk", "Gppd");
                    Log.e("PassV", ""+homePARTED[1]);
                    }

                }

            }

        }

    }

    /**
     * Stores the blank-plans list unparsed under blankPlanDATABASE for other screens to read.
     */
    static class updateButtonBlankPlans extends AsyncTask<String, Void, ArrayList<String>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<String> doInBackground(String... urls) {
            URL url = InternetEngine.createUrl(urls[0]);
            String jsonResponse = InternetEngine.NetworkXCall(url);

            return InternetEngine.extractJSONDATA(jsonResponse, "BlankPlans");
        }


        @Override
        protected void onPostExecute(ArrayList<String> mCheckData) {
            super.onPostExecute(mCheckData);


            // Same flattening as updateHome: "[a, b]" becomes "a, b"; an empty list leaves the
            // stored value as it was.
            if (!mCheckData.toString().equals("[]")) {

                String passValue = mCheckData.toString().replace("[", "");
                passValue = passValue.replace("]", "");

                Log.e("Blank", "Pass displayInterstitual()");

                mEditmDataPlanStorage.putString("blankPlanDATABASE", "" + passValue);

                mEditmDataPlanStorage.commit();

            }

        }

    }

    /**
     * Stores its plan list unparsed under LyfPlanDATABASE.
     */
    static class updateButtonLyfPlan extends AsyncTask<String, Void, ArrayList<String>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<String> doInBackground(String... urls) {
            URL url = InternetEngine.createUrl(urls[0]);
            String jsonResponse = InternetEngine.NetworkXCall(url);

            return InternetEngine.extractJSONDATA(jsonResponse, "FlowLyf");
        }


        @Override
        protected void onPostExecute(ArrayList<String> mCheckData) {
            super.onPostExecute(mCheckData);


            if (!mCheckData.toString().equals("[]")) {

                String passValue = mCheckData.toString().replace("[", "");
                passValue = passValue.replace("]", "");

                Log.e("Lyf", "Pass");


                mEditmDataPlanStorage.putString("LyfPlanDATABASE", "" + passValue);

                // commit writes synchronously on the main thread before returning.
                mEditmDataPlanStorage.commit();

            }

        }

    }

    /**
     * Stores its plan list unparsed under SocialPlanDATABASE.
     */
    static class updateButtonSocialPlan extends AsyncTask<String, Void, ArrayList<String>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<String> doInBackground(String... urls) {
            URL url = InternetEngine.createUrl(urls[0]);
            String jsonResponse = InternetEngine.NetworkXCall(url);

            return InternetEngine.extractJSONDATA(jsonResponse, "FlowUTS");
        }


        @Override
        protected void onPostExecute(ArrayList<String> mCheckData) {
            super.onPostExecute(mCheckData);


            if (!mCheckData.toString().equals("[]")) {

                String passValue = mCheckData.toString().replace("[", "");
                passValue = passValue.replace("]", "");

                Log.e("Social", "Pass");


                mEditmDataPlanStorage.putString("SocialPlanDATABASE", "" + passValue);

                mEditmDataPlanStorage.commit();

            }

        }

    }

    /**
     * Stores its plan list unparsed under AnywhereDataBASE.
     */
    static class updateButtonAnyWherePlan extends AsyncTask<String, Void, ArrayList<String>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<String> doInBackground(String... urls) {
            URL url = InternetEngine.createUrl(urls[0]);
            String jsonResponse = InternetEngine.NetworkXCall(url);

            return InternetEngine.extractJSONDATA(jsonResponse, "FlowAnyWhere");
        }


        @Override
        protected void onPostExecute(ArrayList<String> mCheckData) {
            super.onPostExecute(mCheckData);


            if (!mCheckData.toString().equals("[]")) {

                String passValue = mCheckData.toString().replace("[", "");
                passValue = passValue.replace("]", "");

                Log.e("Anywhere", "Pass");


                mEditmDataPlanStorage.putString("AnywhereDataBASE", "" + passValue);

                // apply updates memory at once and writes to disk in the background, unlike the
                // commit calls in the other tasks.
                mEditmDataPlanStorage.apply();

            }

        }

    }

    /**
     * Stores the flattened list under unlockF without parsing it.
     */
    static class unLockFeatures extends AsyncTask<String, Void, ArrayList<String>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<String> doInBackground(String... urls) {
            URL url = InternetEngine.createUrl(urls[0]);
            String jsonResponse = InternetEngine.NetworkXCall(url);

            return InternetEngine.extractJSONDATA(jsonResponse, "FlowUnlock");
        }


        @Override
        protected void onPostExecute(ArrayList<String> mCheckData) {
            super.onPostExecute(mCheckData);


            if (!mCheckData.toString().equals("[]")) {

                String passValue = mCheckData.toString().replace("[", "");
                passValue = passValue.replace("]", "");

                Log.e("Unlock", "Pass");


                mEditmDataPlanStorage.putString("unlockF", "" + passValue);

                mEditmDataPlanStorage.apply();

            }

        }

    }

    /**
     * Stores its plan list unparsed under GIGUP.
     */
    static class updateButtonGigUpPlan extends AsyncTask<String, Void, ArrayList<String>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<String> doInBackground(String... urls) {
            URL url = InternetEngine.createUrl(urls[0]);
            String jsonResponse = InternetEngine.NetworkXCall(url);

            return InternetEngine.extractJSONDATA(jsonResponse, "FlowGigUp");
        }


        @Override
        protected void onPostExecute(ArrayList<String> mCheckData) {
            super.onPostExecute(mCheckData);


            if (!mCheckData.toString().equals("[]")) {

                String passValue = mCheckData.toString().replace("[", "");
                passValue = passValue.replace("]", "");

                Log.e("GigUp", "Pass");


                // The key differs from the sheet name, so readers must use GIGUP.
                mEditmDataPlanStorage.putString("GIGUP", "" + passValue);

                mEditmDataPlanStorage.apply();

            }

        }

    }

}
