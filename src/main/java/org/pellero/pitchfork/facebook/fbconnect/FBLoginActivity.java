/*
 * Activity that, on creation, builds a login dialog bound to the session from
 * FBSession.getSession(), sets it as its content view and shows it.
 */
package org.pellero.pitchfork.facebook.fbconnect;

import android.app.Activity;
import android.os.Bundle;

public class FBLoginActivity extends Activity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        FBLoginDialog fbDialog = new FBLoginDialog(this, FBSession.getSession());
        setContentView(fbDialog);
        
        fbDialog.show();
    }
}
