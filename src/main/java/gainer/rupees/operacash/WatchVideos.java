package gainer.rupees.operacash;

import android.content.Context;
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
import com.google.android.gms.ads.h;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WatchVideos extends BaseActivity implements com.google.android.gms.ads.reward.c {

    Context context;
    SharedPreferences adsPrefs,limitPrefs;
    private FlagPrefs flagStore;
    private com.google.android.gms.ads.reward.b rewardedVideoAd;
    String userEmail;
    Float earnedPoints;
    long secondsLeft;
    CountDownTimer redirectTimer;
    String serverData = "";
    // one request queue for this screen, made once and kept for the app's life
    private static RequestQueue requestQueue;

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

    private void parseResponse(String responseString) {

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

    private void loadRewardedAd() {
        rewardedVideoAd.a(getString(R.string.interstitial_full_screen1),new AdRequest.Builder().a());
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

    InterstitialAd interstitialAd, fallbackAd;

    @Override
    public void a(com.google.android.gms.ads.reward.a rewardItem) {
        interstitialAd.loadAd(new AdRequest.Builder().a());
        adsPrefs = getSharedPreferences("ads", MODE_PRIVATE);
        Long waitEnd=adsPrefs.getLong("lTemp",0);
        Long now=System.currentTimeMillis() / 1000L;
        // Count the reward only when the stored wait time has passed
        if (waitEnd<now){
            Long seconds=System.currentTimeMillis() / 1000L;
            adsPrefs=getSharedPreferences("Andro", MODE_PRIVATE);
            SharedPreferences.Editor adsPrefsEditor1= adsPrefs.edit();
            adsPrefsEditor1.putLong("Stemp",seconds);
            adsPrefsEditor1.putLong("lTemp",370+seconds);
            adsPrefsEditor1.apply();

            seconds=System.currentTimeMillis() / 1000L;
            limitPrefs=getSharedPreferences("limit", MODE_PRIVATE);
            SharedPreferences.Editor editor= limitPrefs.edit();
            editor.putLong("time",seconds);
            editor.commit();
            updateDailyLimit();

        }
    }

    @Override
    public void b_(int error) {
    }

    @Override
    public void c() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_videos);
        context=WatchVideos.this;
        g().a(R.drawable.ic_back_icon);
        g().a(true);
        g().a("Watch and Earn");

        final AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().a();
        mAdView.loadAd(adRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void c() {
            }
        });

        adsPrefs = getSharedPreferences("Andro", MODE_PRIVATE);
        flagStore = new FlagPrefs(getApplicationContext());

        Long cooldownEnd=adsPrefs.getLong("lTemp",0);
        Long seconds=System.currentTimeMillis() / 1000L;
        Long secondsLeft=cooldownEnd - seconds;

        limitPrefs=getSharedPreferences("limit", MODE_PRIVATE);
        Long limitTime=limitPrefs.getLong("time",0);

        // Initialize fallback ad
        fallbackAd = new InterstitialAd(this);
        fallbackAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        fallbackAd.loadAd(adRequest);
        fallbackAd.setAdListener(new AdListener() {
            @Override
            public void a() {
            }
        });


        rewardedVideoAd = h.a(this);
        rewardedVideoAd.a(this);

        loadRewardedAd();
        if (rewardedVideoAd.a()) {
            rewardedVideoAd.b();
        }


        SharedPreferences spShared=getSharedPreferences("myloginapp", MODE_PRIVATE);

        userEmail=spShared.getString("email","Not Available");

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        loadUserData();

        // Keep the cooldown and the daily limit that the rewards set
        if (limitTime>seconds) {
            limitPrefs.edit().putLong("todayEarn",0).commit();
            secondsLeft=limitTime - seconds;
        }
        if (secondsLeft>0){
            Toast.makeText(getApplicationContext(),"Please Come Back After "+ secondsLeft + " Seconds to Earn More", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, Main2Activity.class));
            finish();
        }
    }

    public void cl(View view) {
        Toast.makeText(this,"Video loading", Toast.LENGTH_SHORT).show();
        if (rewardedVideoAd.a()) {
            rewardedVideoAd.b();
        }
    }

    public void  updateDailyLimit(){

        Long seconds=System.currentTimeMillis() / 1000L;
        limitPrefs=getSharedPreferences("limit", MODE_PRIVATE);
        Long limitEarnedBefore=limitPrefs.getLong("todayEarn",0);
        Long limitEarnedToday=limitEarnedBefore + 1;

        limitPrefs=getSharedPreferences("limit", MODE_PRIVATE);
        SharedPreferences.Editor editor= limitPrefs.edit();
        editor.putLong("time",seconds);
        editor.putLong("todayEarn",limitEarnedToday);
        editor.commit();

        if (limitEarnedBefore >= 20) {
            Long theNextDay = seconds + (24 * 3600);
            limitPrefs=getSharedPreferences("limit", MODE_PRIVATE);
            SharedPreferences.Editor adsPrefsEditor1= limitPrefs.edit();
            adsPrefsEditor1.putLong("time",theNextDay);
            adsPrefsEditor1.putLong("todayEarn",limitEarnedToday);
            adsPrefsEditor1.commit();
            Toast.makeText(context,"Daily Point limit exceed please try tomorrow", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void o_() {
        if (earnedPoints == null) {
            Toast.makeText(getApplicationContext(), "Sorry! Point Not Added Because Your Balance Did Not Load", Toast.LENGTH_LONG).show();
            return;
        }
        Long seconds=System.currentTimeMillis() / 1000L;
      adsPrefs=getSharedPreferences("ads", MODE_PRIVATE);
        SharedPreferences.Editor adsPrefsEditor1= adsPrefs.edit();
        adsPrefsEditor1.putLong("Stemp",seconds);
        adsPrefsEditor1.putLong("lTemp",22+seconds);
        adsPrefsEditor1.clear();
        adsPrefsEditor1.commit();

        earnedPoints += 1;
        serverData = Float.toString(earnedPoints);
        updateBalance();

        Toast.makeText(getApplicationContext(), "Click successfully Wait Minimum 15 sec to Earn Point", Toast.LENGTH_LONG).show();

        Toast.makeText(getApplicationContext(), "Wait for 15 seconds you will be redirected automatically else money will not be added", Toast.LENGTH_SHORT).show();
        redirectTimer = new CountDownTimer(20000, 1000) {
            public void onTick(long millisUntilFinished) {
                secondsLeft = millisUntilFinished/1000;

            }

            @Override
            public void onFinish() {
                Toast.makeText(getApplicationContext(), "Thanks! for wait Now Come Back", Toast.LENGTH_SHORT).show();
                 Intent intent = new Intent(WatchVideos.this,Main2Activity.class);
                 startActivity(intent);
                 finish();
            }
        }.start();
        secondsLeft = secondsLeft + 1;


    }

    @Override
    protected void onDestroy() {
        // a screen that is gone sends nobody home
        if (redirectTimer != null) redirectTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void p_() {

    }

    @Override
    public void q_() {

    }

    @Override
    public void r_() {
        Toast.makeText(getApplicationContext(), "Ad open Successfully", Toast.LENGTH_LONG).show();
        Long seconds=System.currentTimeMillis() / 1000L;
        adsPrefs=getSharedPreferences("ads", MODE_PRIVATE);
        SharedPreferences.Editor adsPrefsEditor1= adsPrefs.edit();
        adsPrefsEditor1.putLong("Stemp",seconds);
        adsPrefsEditor1.putLong("lTemp",22+seconds);
        adsPrefsEditor1.clear();
        adsPrefsEditor1.commit();
    }
}
