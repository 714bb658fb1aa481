/*
 * Lets the user spend points on a reward. onCreate fetches the balance from the server into
 * balance and reads the cost and title from the launching intent. redeem(View) checks the balance
 * against the cost, subtracts locally and posts the new value through updateBalance. It then
 * writes a RedeemRecord under "users" in Firebase Realtime Database and moves on to Main2Activity.
 * Ads are loaded alongside, and server requests share one static Volley queue.
 */
package gainer.rupees.operacash;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Redeem  extends AppCompatActivity {
    EditText nameField;
    EditText contactField;
    /**
     * Null until parseBalance succeeds; redeem refuses to run while it is null.
     */
    Float balance;
    String userEmail;

    TextView titleView;
    String serverData="";

    InterstitialAd interstitialAd;
    /**
     * Read from the "key" int extra, defaulting to 0.
     */
    int pointsCost;
    private FirebaseDatabase database;
    private DatabaseReference usersRef;
    /**
     * Created on the first saveRedemption and then reused, so later writes and attachListener use
     * the same child under "users".
     */
    private String userId;
    // one request queue for this screen, made once and kept for the app's life
    private static RequestQueue requestQueue;

    /**
     * Parses the same {"result":[{"name","address","vc"}]} shape as Readearn; a JSON error leaves
     * balance unchanged.
     */
    private void parseBalance(String result) {

        String vc="";

        try
        {



            JSONObject jsonRootObject = new JSONObject(result);
            JSONArray jsonArray = jsonRootObject.getJSONArray("result");

            JSONObject jsonObject = jsonArray.getJSONObject(0);
            jsonObject.getString("name");


            jsonObject.getString("address");

            vc=jsonObject.getString("vc");
            balance=Float.parseFloat(vc);

        } catch (JSONException e) {


            e.printStackTrace();

        }


    }

    /**
     * redeem calls this as saveRedemption(txid, category, detail), so RedeemRecord receives the
     * contact text, the title and the combined detail, in that order.
     */
    private void saveRedemption(String type,String txid, String category)
    {
        if (TextUtils.isEmpty(userId))
        {
            // Only runs when no id has been kept yet; the value from usersRef.a().c() is stored
            // for the rest of this instance.
            userId = usersRef.a().c();
        }

        RedeemRecord redeem = new RedeemRecord(type,txid,category);

        usersRef.a(userId).a(redeem);
        // Attaches a listener to the child just written; a new one is added on every redeem.
        attachListener();

    }




    private void loadTestAd()
    {
        AdRequest adRequest = new AdRequest.Builder()
                .b("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .a();

        interstitialAd.loadAd(adRequest);
    }




    private void fetchBalance() {



        // Unlike Readearn, no empty check is made, so the "Not Available" default is also sent as
        // the id.
        final String url="http://server.example/water/select.php?id="+Uri.encode(userEmail);
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                parseBalance(response);


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });

        //adding the string request to request queue
        requestQueue.add(stringRequest);

    }

    /**
     * Sends serverData, which redeem sets to the reduced balance just before calling this. The
     * reply is not waited for.
     */
    private void updateBalance()

    {


        //Creating a string request
        StringRequest stringRequest = new StringRequest(StringRequest.Method.POST, "http://server.example/water/upsa.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if(response.equalsIgnoreCase("success")){

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        //You can handle error here if you want
                    }
                }){

            @Override
            protected Map<String, String> getParams() {
                //Adding parameters to request
                Map<String, String> params = new HashMap<>();
                params.put("email", userEmail);
                params.put("ServerData",serverData);

                //returning parameter
                return params;
            }
        };

        //Adding the string request to the queue
        requestQueue.add(stringRequest);
    }





    @Override
        protected void onCreate(Bundle savedState) {
            super.onCreate(savedState);


            setContentView(R.layout.activity_redeem);

        NativeExpressAdView adViewOne = findViewById(R.id.adView1);

        AdRequest adRequest = new AdRequest.Builder()
                .a();


        adViewOne.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));


        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void c() {

            }

        });

        SharedPreferences prefs = getSharedPreferences("myloginapp", MODE_PRIVATE);
        userEmail= prefs.getString("email", "Not Available");

        // This static queue belongs to Redeem and is separate from the one in Readearn.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        fetchBalance();




        loadTestAd();

        database = FirebaseDatabase.a();
        usersRef = database.a("users");
        // Writes a fixed string to "app_title", then registers a listener whose callbacks do
        // nothing.
        database.a("app_title").a((Object) "Realtime Database");

        database.a("app_title").a(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

            }



            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });


            Intent intent = getIntent();
            String title = intent.getStringExtra("keyName");
        // With the default of 0, any balance that has loaded and is not negative passes the check
        // in redeem.
        pointsCost=intent.getIntExtra("key",0);
         titleView=findViewById(R.id.textView4);
        titleView.setText(title);

        nameField=findViewById(R.id.editText);
        contactField=findViewById(R.id.editText2);


            AdView mAdView = findViewById(R.id.adView);
            AdRequest adRequest1 = new AdRequest.Builder().a();
            mAdView.loadAd(adRequest1);

        }



    private void attachListener()
    {

        usersRef.a(userId).a(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Reads the child as a RedeemRecord; a null result returns early.
                RedeemRecord redem = dataSnapshot.getValue(RedeemRecord.class);

                if (redem == null)
                {

                    return;
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }



        });
    }



    public void redeem(View view) {
        // For example, a balance of 50.0 and a pointsCost of 20 give a new balance of 30.0, and
        // "30.0" is posted as ServerData. The subtraction happens locally before the server
        // replies, and the screen finishes right after the requests are queued.
        if (balance == null || balance < pointsCost) {
            Toast.makeText(this, balance == null ? "Balance not loaded yet" : "Not enough points", Toast.LENGTH_LONG).show();
            return;
        }
        balance=balance-pointsCost;
        serverData=Float.toString(balance);

        updateBalance();


           final String  type = nameField.getText().toString();
        final String  txid= contactField.getText().toString();
        final String category=titleView.getText().toString();


        // Joins the contact text, the name field and the title with fixed spacing and a "Detail
        // ==" label, giving the single string stored as the record's third field.
        final String detail=type+"  "+txid+"           Detail      =="+category;

        saveRedemption(txid,category,detail);


        Intent intent1=new Intent(this,Main2Activity.class);
        startActivity(intent1);
        finish();


    }
}
