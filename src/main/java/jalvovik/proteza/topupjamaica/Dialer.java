/*
 * Shows the activity_dialer layout and briefly toasts the "Found" intent extra; appending an empty
 * string turns a missing value into the text null.
 */
package jalvovik.proteza.topupjamaica;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Dialer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialer);
        String result = getIntent().getExtras().getString("Found");
        Toast.makeText(this,result+"",Toast.LENGTH_SHORT).show();


    }
}
