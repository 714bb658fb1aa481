package gainer.rupees.operacash;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Vidoess extends BaseActivity {

    SharedPreferences adsPrefs,limitPrefs;
    private FlagPrefs flagStore;
    InterstitialAd interstitialAd, fallbackAd;
    String userEmail;
    String serverData="";
    // one request queue for this screen, made once and kept for the app's life
    private static RequestQueue requestQueue;
    Float earnedPoints;
    long secondsLeft;

    private void  loadUserData(){
        if (!userEmail.equals("")) {
            String url = "http://rewards-api.example/water/select.php?id="+Uri.encode(userEmail);
            StringRequest stringRequest =new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    parseResponse(s);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            });
            requestQueue.add(stringRequest);
        }
    }

    private void parseResponse(String responseString)
    {
        String amount="";
        try {
            JSONObject mainObj = new JSONObject(responseString);
            JSONArray array = mainObj.getJSONArray("result");
            JSONObject jsonObject = array.getJSONObject(0);
            jsonObject.getString("name");
            jsonObject.getString("address");
            amount = jsonObject.getString("vc");
            earnedPoints = Float.parseFloat(amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void  updateDailyLimit(){
        Long seconds=System.currentTimeMillis() / 1000L;
        limitPrefs=getSharedPreferences("limit", MODE_PRIVATE);
        Long limitEarnedBefore=limitPrefs.getLong("todayEarn",0);
        Long limitEarnedToday=limitEarnedBefore + 1;

        limitPrefs=getSharedPreferences("limit", MODE_PRIVATE);
        SharedPreferences.Editor editor= limitPrefs.edit();
        editor.putLong("time",seconds);
        editor.putLong("todayEarn",limitEarnedToday);
        editor.commit();

        // Once the daily limit is reached, block earning for one day
        if (limitEarnedToday >= 25) {
            Long theNextDay = seconds +(24 * 3600);
            limitPrefs=getSharedPreferences("limit", MODE_PRIVATE);
            SharedPreferences.Editor adsPrefsEditor1= limitPrefs.edit();
            adsPrefsEditor1.putLong("time",theNextDay);
            adsPrefsEditor1.putLong("todayEarn",limitEarnedToday);
            adsPrefsEditor1.commit();
        }
    }

    private void  updateBalance(){
        StringRequest sr = new StringRequest(StringRequest.Method.POST,"http://rewards-api.example/water/upsa.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                if (s.equalsIgnoreCase("success")) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> params = new HashMap<String, String>();
                params.put("email",userEmail);
                params.put("ServerData",serverData);
                return params;
            }
        };
        requestQueue.add(sr);
    }


    public void cl(View view) {
        if (interstitialAd.a()) {
            interstitialAd.b();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vidoess);

        SharedPreferences spShared=getSharedPreferences("myloginapp", MODE_PRIVATE);
        userEmail=spShared.getString("email","Not Available");

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        loadUserData();

        g().a(R.drawable.ic_back_icon);
        g().a(true);
        g().a("Earn Money");

        adsPrefs = getSharedPreferences("Andro", MODE_PRIVATE);
        flagStore = new FlagPrefs(getApplicationContext());

        Long cooldownEnd=adsPrefs.getLong("lTemp",0);
        Long seconds=System.currentTimeMillis() / 1000L;
        Long waitSeconds=cooldownEnd - seconds;

        limitPrefs=getSharedPreferences("limit", MODE_PRIVATE);
        Long limitTime=limitPrefs.getLong("time",0);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().a();
        mAdView.loadAd(adRequest);

        // Initialize fallback ad
        fallbackAd = new InterstitialAd(this);
        fallbackAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        fallbackAd.loadAd(adRequest);

        fallbackAd.setAdListener(new AdListener() {
            @Override
            public void a() {
            }
        });

        getSharedPreferences("your_prefs", MODE_PRIVATE).edit();

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.loadAd(new AdRequest.Builder().a());

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void b() {
                Toast.makeText(getApplicationContext(), "Ad open Successfully", Toast.LENGTH_SHORT).show();
                Toast.makeText(getApplicationContext(), "Click on this ad to 1 Earn Point and wait for 15 seconds on Play Store Or Webpage", Toast.LENGTH_SHORT).show();
                Long seconds=System.currentTimeMillis() / 1000L;
                adsPrefs=getSharedPreferences("ads", MODE_PRIVATE);
                SharedPreferences.Editor adsPrefsEditor1= adsPrefs.edit();
                adsPrefsEditor1.putLong("Stemp",seconds);
                adsPrefsEditor1.putLong("lTemp",22+seconds);
                adsPrefsEditor1.clear();
                adsPrefsEditor1.commit();
            }

            @Override
            public void c() {
                interstitialAd.loadAd(new AdRequest.Builder().a());
                adsPrefs = getSharedPreferences("ads", MODE_PRIVATE);
                Long waitEnd=adsPrefs.getLong("lTemp",0);
                Long now=System.currentTimeMillis() / 1000L;
                // Award a point only when the stored wait time has passed
                if (waitEnd<now){
                    if (earnedPoints == null) {
                        Toast.makeText(getApplicationContext(), "Sorry! Point Not Added Because Your Balance Did Not Load", Toast.LENGTH_LONG).show();
                        return;
                    }
                    Long seconds=System.currentTimeMillis() / 1000L;
                    adsPrefs=getSharedPreferences("Andro", MODE_PRIVATE);
                    SharedPreferences.Editor adsPrefsEditor1= adsPrefs.edit();
                    adsPrefsEditor1.putLong("Stemp",seconds);
                    adsPrefsEditor1.putLong("lTemp",360+seconds);
                    adsPrefsEditor1.apply();

                    seconds=System.currentTimeMillis() / 1000L;
                    limitPrefs=getSharedPreferences("limit", MODE_PRIVATE);
                    SharedPreferences.Editor editor= limitPrefs.edit();
                    editor.putLong("time",seconds);
                    editor.commit();
                    updateDailyLimit();
                    earnedPoints += 1;
                    serverData = Float.toString(earnedPoints);
                    updateBalance();
                    Intent intent = new Intent(Vidoess.this,Main2Activity.class);
                    startActivity(intent);
                    finish();
                }else {
                    Toast.makeText(getApplicationContext(), "Sorry! Point Not Added Point Because You didnt wait for 15 seconds",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void d() {
                Long seconds=System.currentTimeMillis() / 1000L;
                adsPrefs=getSharedPreferences("ads", MODE_PRIVATE);
                SharedPreferences.Editor adsPrefsEditor1= adsPrefs.edit();
                adsPrefsEditor1.putLong("Stemp",seconds);
                adsPrefsEditor1.putLong("lTemp",15+seconds);
                adsPrefsEditor1.clear();
                adsPrefsEditor1.commit();
                Toast.makeText(getApplicationContext(), "Click successfully Wait Minimum 15 sec to Earn Point", Toast.LENGTH_LONG).show();

                new CountDownTimer(15000, 2000) {
                    public void onTick(long millisUntilFinished) {
                        secondsLeft = millisUntilFinished/1000;
                        Toast.makeText(getApplicationContext(), "Wait "+secondsLeft+ " Sec to Earn Point", Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onFinish() {
                        Toast.makeText(getApplicationContext(), "Thanks! for wait Now Come Back", Toast.LENGTH_LONG).show();
                    }
                }.start();
                secondsLeft = secondsLeft + 1;



            }

        });

        if (interstitialAd.a()) {
            interstitialAd.b();
        }

        if (cooldownEnd>seconds){
            Toast.makeText(getApplicationContext(),"Please Come Back After "+ waitSeconds + " Seconds to Earn More", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, Main2Activity.class));
            finish();
        }   else if (limitTime>seconds) {
            limitPrefs=getSharedPreferences("limit", MODE_PRIVATE);
            SharedPreferences.Editor editor= limitPrefs.edit();
            editor.putLong("todayEarn",0);
            editor.commit();

            waitSeconds = limitTime - seconds;
            Long hours = (waitSeconds / 60) / 60;
            Toast.makeText(getApplicationContext(), "Today Earning Limit if You want More Earn Come Back Tomorrow", Toast.LENGTH_LONG).show();
            Toast.makeText(getApplicationContext(), "Your Waiting Time is " + waitSeconds + " Seconds Means " + hours + " Hour", Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, Main2Activity.class));
            finish();
        }


    }

}
