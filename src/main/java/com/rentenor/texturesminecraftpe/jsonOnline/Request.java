/*
 * Runs a subclass's work off the main thread with AsyncTask. doInBackground calls
 * ejecutarBackground, which leaves its result in subclass fields, and the subclass reads those
 * fields back in onPostExecute on the main thread. request performs a blocking HTTP GET and
 * returns the whole body as one string, or null on any error.
 */
package com.rentenor.texturesminecraftpe.jsonOnline;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class Request extends AsyncTask {

    protected Context context;

    public static final String TAG = Request.class.getSimpleName();

    public Request(Context context)  {
        this.context = context;
    }

    abstract protected void ejecutarBackground();

    @Override
    protected Object doInBackground(Object[] params) {

        // The returned value is always null; results travel only through subclass fields.
        ejecutarBackground();
        return null;
    }

    protected boolean hasConexion() {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    protected String request(String urlString) {
        String responseJSON = null;
        HttpURLConnection con = null;

        try {
            URL url = new URL(urlString);
            con = (HttpURLConnection) url.openConnection();
            con.connect();

            InputStream is = con.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            StringBuffer buffer = new StringBuffer();
            String linea = null;
            // readLine drops line terminators, so the lines are joined with no separator between
            // them.
            while ((linea = br.readLine()) != null) {
                buffer.append(linea);
            }
            responseJSON = buffer.toString();
        } catch (Throwable t) {
            Log.e(TAG, "Error llamando a servidor.", t);
        } finally {
            // Closes the response stream and frees the connection, read or failed.
            if (con != null) con.disconnect();
        }
        return responseJSON;
    }
}
