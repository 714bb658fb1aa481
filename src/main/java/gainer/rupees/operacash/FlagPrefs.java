package gainer.rupees.operacash;

import android.content.Context;
import android.content.SharedPreferences;

public class FlagPrefs {

    int mode = Context.MODE_PRIVATE;
    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    public FlagPrefs(Context context) {
        this.context = context;
        this.prefs = this.context.getSharedPreferences("androidhive-welcome", mode);
        this.prefsEditor = prefs.edit();
    }

    public void setIsGet(boolean isFirstTime) {
        prefsEditor.putBoolean("IsGet", isFirstTime);
        prefsEditor.commit();
    }

    public boolean isGet() {
        return prefs.getBoolean("IsGet", true);
    }
}
