/*
 * Opens the system share chooser with a plain-text subject and message from the given activity as
 * soon as the object is constructed.
 */
package org.pellero.pitchfork.email;

import android.app.Activity;
import android.content.Intent;

public class ShareEmail {
  public ShareEmail(Activity context, String subject, String msg) {
    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
    emailIntent.setType("text/plain");
    // An empty recipient list leaves the address for the user to enter.
    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {});
    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg);
    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
    context.startActivity(Intent.createChooser(emailIntent, "chooser title"));
  }

}
