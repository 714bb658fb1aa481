/*
 * Shows a list of names fetched as JSON from the URL in the launching intent's "link" extra, and
 * pops up an item's text in a dialog when it is tapped. ContactLoader fetches and parses on a
 * background thread into items, then builds the list adapter on the UI thread. onCreate also loads
 * a banner and two interstitial ads, and asks a server endpoint for the user's balance, keyed by
 * the email stored in "myloginapp" preferences. Requests go through one static Volley queue.
 */
package gainer.rupees.operacash;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Readearn extends AppCompatActivity  {

    private ProgressDialog pDialog;
    String url;
    /**
     * Reused on each loop pass; each iteration puts a new single-entry map here before adding it
     * to items.
     */
    HashMap<String,String> currentItem;
    /**
     * Filled on the background thread in doInBackground and read by the adapter in onPostExecute.
     * AsyncTask runs onPostExecute after doInBackground returns, which orders that hand-off.
     */
    ArrayList<HashMap<String,String>> items;
    /**
     * Takes MainActivity's simple name, so this screen's log lines appear under that tag.
     */
    private String TAG = MainActivity.class.getSimpleName();

    InterstitialAd interstitialAdNext;
    InterstitialAd interstitialAd;
    String userEmail;

    /**
     * Stays null until parseBalance succeeds.
     */
    Float balance;

    private ListView listView;
    /**
     * Sent as ServerData by updateBalance; it stays "" unless something assigns it.
     */
    String serverData="";
    // one request queue for this screen, made once and kept for the app's life
    private static RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readearn);
        items =new ArrayList<>();
        Bundle extras = getIntent().getExtras();
        // The list endpoint comes only from the launching intent's "link" extra.
        url=extras.getString("link");
        listView =findViewById(R.id.list);
        // Started before the ad and balance setup, so the fetch runs alongside them.
        new ContactLoader().execute();

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().a();
        mAdView.loadAd(adRequest);

        SharedPreferences prefs = getSharedPreferences("myloginapp", MODE_PRIVATE);
        // fetchBalance skips only an empty email, so this default is sent as the id when no email
        // was saved.
        userEmail= prefs.getString("email", "Not Available");
        // Built once with the application context and kept in a static field, so later instances
        // reuse it without holding an activity.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        fetchBalance();

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.loadAd(new AdRequest.Builder().a());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void b() {
                Toast.makeText(getApplicationContext(), "Ad open Successfully", Toast.LENGTH_LONG).show();

            }

            @Override
            public void c()  {
                // Requests a fresh ad into the same InterstitialAd from the listener's c()
                // callback.
                interstitialAd.loadAd(new AdRequest.Builder().a());

            }

        });

        interstitialAdNext = new InterstitialAd(this);
        interstitialAdNext.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAdNext.loadAd(adRequest);
        interstitialAdNext.setAdListener(new AdListener() {
            @Override
            public void a() {

                // showInterstitial checks and shows interstitialAd, not interstitialAdNext.
                showInterstitial();
            }

        });


        if (interstitialAd.a()) {
            interstitialAd.b();
        }

    }


    private class ContactLoader extends AsyncTask<Void,Void,Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(Readearn.this);
            pDialog.setMessage("Loading Teams");
            pDialog.setCancelable(false);
            pDialog.show();
        }


        @Override
        protected Void doInBackground(Void... arg0) {
            // Creating the URL fetcher
            UrlFetcher urlFetcher = new UrlFetcher();

            // Making a request to url and getting response
            String jsonStr = urlFetcher.fetchUrl(url);

            Log.e(TAG, "Response from url: " + jsonStr);

            // A null response counts as a failure and only produces a toast; items stays empty and
            // the list shows nothing.
            if (jsonStr != null) {
                try {
                    // Expects {"contacts":[{"name":...},...]} and reads only "name". A missing key
                    // throws JSONException, and any rows added before the error are kept.
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    JSONArray contacts = jsonObj.getJSONArray("contacts");

                    // looping through All Contacts
                    for (int i = 0; i < contacts.length(); i++) {
                        JSONObject c = contacts.getJSONObject(i);
                        String name = c.getString("name");
                        // tmp hash map for single contact
                        currentItem = new HashMap<>();

                        // adding each child node to HashMap key => value
                        currentItem.put("name", name);

                        // adding contact to contact list
                        items.add(currentItem);
                    }
                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                    // A Toast cannot be shown from doInBackground's worker thread, so it is posted
                    // to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json parsing error: " + e.getMessage(),
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });

                }
            } else {
                Log.e(TAG, "Couldn't get json from server.");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Couldn't get json from server. Check LogCat for possible errors!",
                                Toast.LENGTH_LONG)
                                .show();
                    }
                });

            }

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();
            /**
             * Updating parsed JSON data into ListView
             * */
            SimpleAdapter adapter = new SimpleAdapter(
                    Readearn.this, items,
                    R.layout.list_item, new String[]{"name"}, new int[]{R.id.name});

            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // strip the map's braces and key from the item text
                    String name=listView.getItemAtPosition(position).toString();
                    String stripped=name.replace("{","");
                    String stripped2=stripped.replace("}","");
                    String stripped3=stripped2.replace("name=","");

                    AlertDialog.Builder builder = new AlertDialog.Builder(Readearn.this);
                    builder.a("Read Jokes and Earn");
                    builder.b(stripped3);
                    builder.a(true);

                    builder.b().show();
                }
            });

        }



    }

    /**
     * Expects {"result":[{"name":...,"address":...,"vc":"12.5"}]}. name and address are read only
     * so that a missing one throws before vc is used. A vc of "12.5" sets balance to 12.5f. On a
     * JSON error, balance keeps its previous value.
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
     * Shows interstitialAd only if interstitialAd.a() is true; otherwise nothing happens.
     */
    private void showInterstitial() {
        // Show the ad if it's ready
        if (interstitialAd.a()) {
            interstitialAd.b();
        }


    }


    private void fetchBalance() {



        if(!userEmail.equals("")){
            // Uri.encode percent-encodes the email, so characters such as '@' and '+' survive in
            // the query string.
            String url="http://server.example/water/select.php?id="+Uri.encode(userEmail);
            StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    parseBalance(response);



                }}
                    ,
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                        }
                    });

            //adding the string request to request queue
            requestQueue.add(stringRequest);

        }



    }

    /**
     * Posts email and serverData as form fields from getParams. A "success" reply is compared
     * case-insensitively but triggers no further action.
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




}
