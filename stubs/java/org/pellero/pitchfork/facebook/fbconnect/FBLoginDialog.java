package org.pellero.pitchfork.facebook.fbconnect;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the Facebook Connect login dialog, whose sign-in service can't be had here: it
 * takes a user name, logs the in-memory session in and closes its activity.
 */
public class FBLoginDialog extends LinearLayout implements View.OnClickListener
{
    private Activity activity;
    private FBSession session;
    private EditText userName;

    public FBLoginDialog(Activity activity, FBSession session)
    {
        super(activity);
        this.activity = activity;
        this.session = session;
        setOrientation(VERTICAL);
    }

    public void show()
    {
        userName = new EditText(activity);
        userName.setHint("Facebook user name");
        addView(userName);
        Button login = new Button(activity);
        login.setText("Log in");
        login.setOnClickListener(this);
        addView(login);
    }

    public void onClick(View v)
    {
        if (userName.getText().toString().trim().length() > 0)
        {
            session.login(userName.getText().toString().trim());
            activity.finish();
        }
    }
}
