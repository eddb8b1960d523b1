/*
 * Shows the scanned card number as a *121*…# top-up USSD code and dials it through a call intent
 * when the send button is tapped. On creation it also requests the camera permission. When that
 * permission was already granted and the device has a flash, it switches the torch on and off
 * through CameraManager. Back finishes the whole host activity rather than popping a fragment.
 */
package jalvovik.proteza.topupjamaica;

import static android.content.pm.PackageManager.FEATURE_CAMERA_FLASH;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class SendFrag extends Fragment {

    HomeScreen homeScreen = new HomeScreen();

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.send_fragment, container, false);
        final EditText phoneCardDisplay = view.findViewById(R.id.displayNumSEND);
        ImageView sendButton = view.findViewById(R.id.sendButton);
        ImageView backButton = view.findViewById(R.id.backbutton);
        //Torch and Camera Permissions Check

        boolean isFlashAvailable = getActivity().getPackageManager().hasSystemFeature(FEATURE_CAMERA_FLASH);
        // Read before the request on the next line, so on a first launch this is false and the
        // torch step is skipped.
        boolean hasCameraPerm = (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PERMISSION_GRANTED);
        // Requested on every view creation with request code 60; the answer arrives later and is
        // not waited for here.
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 60);
        final CameraManager cameraManager;
        cameraManager = (CameraManager) getActivity().getSystemService(Context.CAMERA_SERVICE);

        if(hasCameraPerm && isFlashAvailable) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Takes the first id from getCameraIdList as the torch camera.
                        String cameraId = cameraManager.getCameraIdList()[0];
                        cameraManager.setTorchMode(cameraId, true);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }
            }, 20);

            // Both runnables use the same 20 ms delay and run in the order they were posted, so
            // the torch goes on and then off right after.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        String cameraId = cameraManager.getCameraIdList()[0];
                        cameraManager.setTorchMode(cameraId, false);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                }
            }, 20);
        }

        //Torch Logic End
        final String updatedNum = "*121*" + OcrCaptureActivity.cardNumber + "#";
        // OcrCaptureActivity.cardNumber is read once, when the view is created; with card number
        // 1234 the field shows "*121*1234#".
        phoneCardDisplay.setText(updatedNum);
        sendButton.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {

            // Dials the value built at view creation, not the field's current text, so edits made
            // in the field are not sent.
            Intent callIntent = new Intent(Intent.ACTION_CALL, homeScreen.ussdToCallableUri(updatedNum));
            if (homeScreen.callAllowed(getActivity())) startActivity(callIntent);
        }});
        backButton.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View view){
            getActivity().finish();
        }});
        return view;
    }
}
