/*
 * Wraps the app's private SharedPreferences for two boolean flags and mirrors each flag into a
 * static field on ManagerNews. The constructor copies the stored values into those fields. Each
 * setter writes its key, commits it synchronously and updates the matching field, which keeps the
 * file and the statics in step.
 */
package melralia.app.docbaoonline;

import android.content.Context;
import android.content.SharedPreferences;

import melralia.app.docbaoonline.component.ManagerNews;

public class MySharedPreference
{
    SharedPreferences my_shared;
    SharedPreferences.Editor editor;
    public static final String NAME_PREFS = "DocBaoOnline_Prefs";
    
    public MySharedPreference(Context content){
        // A private store; both flags default to true when never written.
        my_shared = content.getSharedPreferences(NAME_PREFS, Context.MODE_PRIVATE);
        // One editor is kept and reused by both setters.
        editor = my_shared.edit();
        ManagerNews.isLoadImage = getIsLoadImage();
        ManagerNews.isNewMember = getIsNewMember();
    }
    
    
    public boolean getIsNewMember(){
        return my_shared.getBoolean("NewMember", true);
    }
    
    public void setNewMember(boolean isNew){
        editor.putBoolean("NewMember", isNew);
        editor.commit();
        ManagerNews.isNewMember = isNew;
    }
    
    public boolean getIsLoadImage(){
        return my_shared.getBoolean("LoadImage", true);
    }
    
    public void setLoadImage(boolean isLoad){
        editor.putBoolean("LoadImage", isLoad);
        editor.commit();
        ManagerNews.isLoadImage = isLoad;
    }
    
}
