package org.pellero.pitchfork.facebook.fbconnect;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook Connect session, whose sign-in service can't be had here: it holds
 * the session's state in memory and talks to no server.
 */
public class FBSession
{
    private static FBSession session;

    private String userName;
    private boolean permission;
    private List<String> posts = new ArrayList<String>();

    public static FBSession getSession()
    {
        if (session == null)
        {
            session = new FBSession();
        }
        return session;
    }

    public void login(String userName)
    {
        this.userName = userName;
    }

    public boolean isConnected()
    {
        return userName != null;
    }

    public String getUserName()
    {
        return userName;
    }

    /**
     * Granted only to a logged-in session.
     */
    public boolean requestPermission()
    {
        permission = isConnected();
        return permission;
    }

    /**
     * Keeps the post, as the feed would, once the permission is granted.
     */
    public boolean publish(String message)
    {
        if (permission)
        {
            posts.add(message);
        }
        return permission;
    }

    public List<String> getPosts()
    {
        return posts;
    }
}
