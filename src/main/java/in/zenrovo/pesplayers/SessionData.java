/*
 * Wraps a private SharedPreferences file named playerData that holds one string under a key of the
 * same name.
 */
package in.zenrovo.pesplayers;

import android.content.Context;
import android.content.SharedPreferences;

import in.zenrovo.pesplayers.adapters.Player;

import java.util.List;

public class SessionData {
    public static String PLAYER_DATA = "playerData";
    Context ctx;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    public  SessionData(Context ctx){
        this.ctx=ctx;
         prefs = ctx.getSharedPreferences(PLAYER_DATA, Context.MODE_PRIVATE);
         editor = prefs.edit();

    }

    public void addLogin(List<Player>playerList) {
        String res="";
        // Stores an empty string, and commit() writes it synchronously before the method returns.
        editor.putString(PLAYER_DATA, res);
        editor.commit();
    }
    public String getEmail(){
        // Returns null if nothing has ever been stored under the key.
        return  prefs.getString(PLAYER_DATA, null);
    }
}
