package org.pellero.pitchfork.json;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Both readers drop the first two characters of the response before parsing, and return null on
 * any failure.
 */
public final class JSONParser {
  /**
   * A missing URL, I/O error or unparseable text is caught and printed, and the result stays null.
   */
  public static JSONObject readURLAndExportAsJSONObject(String url) {
    URL jsonurl; // jsonurl
    BufferedReader in = null; // buffer reader
    String inputLine; // current input line of json.
    String output; // text read so far, without its first two characters when parsed
    JSONObject jobject = null;

    try {
      jsonurl = new URL(url);
      in = new BufferedReader(new InputStreamReader(jsonurl.openStream()), 8 * 1024);
      output = "";
      while ((inputLine = in.readLine()) != null) {
        output += inputLine;
      }

      // Lines are joined without separators and parsed once the whole response is read, so a
      // response spread over several lines parses too. Text shorter than two characters makes
      // substring throw, which also yields null.
      jobject = new JSONObject(output.substring(2));

    } catch (Exception e) { // catching and printing exceptions
      System.out.println("JSON Object Exception=" + e);
    } finally {
      close(in);
    }

    return jobject;
  }
  
  public static JSONArray readURLAndExportAsJSONArray(String url) {
    URL jsonurl; // jsonurl
    BufferedReader in = null; // buffer reader
    String inputLine; // current input line of json.
    String output; // text read so far, without its first two characters when parsed
    JSONArray jArray = null;

    try {
      jsonurl = new URL(url);
      in = new BufferedReader(new InputStreamReader(jsonurl.openStream()), 8 * 1024);
      output = "";
      while ((inputLine = in.readLine()) != null) {
        output += inputLine;
      }

      jArray = new JSONArray(output.substring(2));

    } catch (Exception e) { // catching and printing exceptions
      System.out.println("JSON Array Exception=" + e);
    } finally {
      close(in);
    }

    return jArray;
  }

  // Closes the response on every path, including a failed read or parse.
  private static void close(BufferedReader in) {
    try {
      if (in != null) {
        in.close();
      }
    } catch (IOException e) {
      // the response has been read or given up on, so there is nothing left to do
    }
  }
}
