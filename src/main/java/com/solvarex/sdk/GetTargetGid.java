/*
 * Asks the login server, on a background thread, for a result tied to a game id, type and channel
 * id, and hands the reply text to a listener. The request is a form POST carrying a Unix timestamp
 * and an MD5 signature, which the nested MD5 helper computes as lowercase hex. Failed attempts are
 * retried straight away up to a limit, after which the listener gets a fixed fallback string. The
 * listener runs on the worker thread, not the caller's thread. GetMetaData separately reads an
 * integer channel id from the application's manifest meta-data.
 */
package com.solvarex.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class GetTargetGid {
	
    
    /**
     * Returns at once. All network work and every listener call happen on the new thread, so the
     * callback must not touch UI objects directly.
     */
    public static void getChannelOP(final String gid,final String type,final String channelId,
            final GetChannelOpListener listener) {
        
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                // Counts failed attempts across loop iterations. It is only raised in the catch
                // block.
                int count=0;
                // Seconds since the epoch as a decimal string, e.g. 12345678 ms gives "12345". It
                // is computed once, so the signed value and the "ts" field always match, including
                // on retries.
                String tss = (System.currentTimeMillis() / 1000) + "";
                // Signature source: method, path, sorted params and the shared secret
                String sigSource = "POST&%2Fgame%2FgetTargetGid.xl&"+"channelId="+channelId+"&gid="+gid
                        +"&ts="+tss+"&type="+type+
                        "&YOUR_SIG_SECRET";
                // sig is the 32-character lowercase hex MD5 of sigSource. The parameter values in
                // sigSource must match the form fields below exactly.
                String sig = GetTargetGid.MD5.getMD5(sigSource);
                Log.d("TQSDK", "~~getChannelOP~~sig =" + sig);
                // Read when the thread runs, so a new SdkConfig.loginServerUrl set before that
                // point changes the target.
                String path = SdkConfig.loginServerUrl;
                HttpPost httpPost = new HttpPost(path);
                List<NameValuePair> list = new ArrayList<NameValuePair>();

                list.add(new BasicNameValuePair("gid", gid));
                list.add(new BasicNameValuePair("type", type));
                list.add(new BasicNameValuePair("channelId", channelId));
                list.add(new BasicNameValuePair("ts", tss));
                list.add(new BasicNameValuePair("sig", sig));
                // Retries until a non-null 200 result arrives or more than 3 requests have failed
                while(true) {
                    
                      try {
                          // The same post and field list are reused on each retry, so the
                          // timestamp and sig stay those of the first attempt.
                          httpPost.setEntity(new UrlEncodedFormEntity(list, HTTP.UTF_8));
                          // A new client for each attempt. The 2000 ms limit covers only opening
                          // the connection, not waiting for the response body.
                          HttpClient httpClient = new DefaultHttpClient();
                          httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 2000);
                          HttpResponse httpResponse = httpClient.execute(httpPost);
                          Log.d("TQSDK", "===" + httpResponse.getStatusLine().getStatusCode());
                          if (httpResponse.getStatusLine().getStatusCode() == 200) {
                              String res = EntityUtils.toString(httpResponse.getEntity());
                              // The body is read into res before shutdown, because shutting down
                              // the connection manager releases the connection the entity streams
                              // from.
                              httpClient.getConnectionManager().shutdown();
                              Log.d("TQSDK", "result=" + res);
                              listener.onPrePayFinish(res);
                              if (res != null) {
                                  break;
                              }
                          } else {
                              httpClient.getConnectionManager().shutdown();
                              // Throwing sends a non-200 answer down the same catch path as
                              // network errors, so both count toward the retry limit.
                              throw new IOException(httpResponse.getStatusLine().toString());
                          }
                      } catch (Exception ex) {
                          // Exceptions and non-200 answers raise count. On the fourth failure the listener
                          // gets "3|0|0" and the loop ends.
                          count++;
                          // There is no pause between attempts, so all retries can fail within a
                          // short time when the server is unreachable.
                          Log.d("TQSDK", "~~getoptime="+ex.toString()+",time="+count);
                          if(count>3) {
                              listener.onPrePayFinish("3|0|0");
                              break;
                          }
                      }
                }
            }
        }).start();
    }
    
    /**
     * Returns the integer meta-data "tq_game_channdid" as a decimal string, for example 15 gives
     * "15". It returns "0" when the package lookup fails or there is no meta-data.
     */
    public static String GetMetaData(Context con) {
        int channelId = 0;
        try {
        ApplicationInfo appInfo = con.getPackageManager().getApplicationInfo(con.getPackageName(), PackageManager.GET_META_DATA);
          // Bundle.getInt yields 0 when the key is missing or is not an int, so those cases also
          // give "0".
          if (appInfo.metaData != null) channelId = appInfo.metaData.getInt("tq_game_channdid");
         } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return ""+channelId;
    }
    
    
  /**
   * The single callback for getChannelOP. It receives the server's response text or "3|0|0".
   */
  public interface GetChannelOpListener {
      public void onPrePayFinish(String op);
  }
    
  public static class MD5 {

      public static final String getMD5(String val) {
          return MD5.getHash(val);
      }

      /**
       * val.getBytes() uses the platform default charset, so non-ASCII input hashes by that
       * encoding. If MD5 is unavailable, the input comes back unhashed.
       */
      public static String getHash(String val) {
          String md5Src;
          try {
              MessageDigest md = MessageDigest.getInstance("MD5");
              md.update(val.getBytes());
              md5Src = toHexString(md.digest());
          } catch (NoSuchAlgorithmException e) {
              md5Src = val;
              e.printStackTrace();
          }
          return md5Src;
      }

      private static final char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e','f' };

      /**
       * Writes two lowercase hex digits per byte, high nibble first. Example: byte -1 is 0xFF;
       * 0xFF & 0xf0 = 0xF0, >>> 4 = 15 gives 'f', then 0x0F gives 'f', so "ff". Masking first
       * keeps negative bytes from indexing out of range.
       */
      public static String toHexString(byte[] b){
          StringBuilder sb = new StringBuilder(b.length * 2);
          for (int i = 0; i < b.length; i++){
              sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
              sb.append(HEX_DIGITS[b[i] & 0x0f]);
          }
          return sb.toString();
      }
      
  
  }
  
}
