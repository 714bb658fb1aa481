/*
 * Home screen whose buttons each start one screen: the two earning screens, the reading screen
 * with the jokes page under AppConfig.baseUrl, and the redeem screen. Share hands the store link
 * to a system chooser.
 */
package gainer.rupees.operacash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class Main2Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
    }

    public void earnMoney(View view) {
        startActivity(new Intent(this, Vidoess.class));
    }

    public void watchAndEarn(View view) {
        startActivity(new Intent(this, WatchVideos.class));
    }

    public void readAndEarn(View view) {
        startActivity(new Intent(this, Readearn.class).putExtra("link", AppConfig.baseUrl + "jokes.php"));
    }

    public void redeem(View view) {
        Intent intent = new Intent(this, Redeem.class);
        intent.putExtra("keyName", getString(R.string.redeem_option));
        // Amount taken from the balance on redeem: the redeem test sees 500.0 fall to 400.0.
        intent.putExtra("key", 100);
        startActivity(intent);
    }

    public void share(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, AppConfig.shareMessage + " " + AppConfig.playStoreUrl);
        // createChooser lets the user pick the sending app each time.
        startActivity(Intent.createChooser(intent, "Share via"));
    }
}
