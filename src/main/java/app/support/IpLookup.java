/*
 * Resolves a host name to an IP address string by running a HostLookupTask and blocking on its
 * result.
 */
package app.support;

import android.os.AsyncTask;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutionException;

public class IpLookup {

    /**
     * 通过域名反解ip
     */
    public static String resolveHost(String domain) {
        // AsyncTask.execute must be called from the main thread, and get() then blocks the calling
        // thread until the lookup returns. The result is the address text, or null when resolution
        // fails or the wait is interrupted.
        String ipAddr = null;
        System.out.println("dev ip getINetAddress host:" + domain);
        AsyncTask<String, Integer, String> result = new HostLookupTask().execute(domain);
        try {
            ipAddr = result.get();
            System.out.println("dev ip getINetAddress:" + ipAddr);
            return ipAddr;
        } catch (InterruptedException e) {
            System.out.println("dev getINetAddress e1:" + e.toString());
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
            System.out.println("dev getINetAddress e2:" + e.toString());
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("dev getINetAddress e3:" + e.toString());
        }
        return ipAddr;
    }


    public static class HostLookupTask extends AsyncTask<String, Integer, String> {

        /**
         * Set in onPostExecute after the task ends. resolveHost takes the value from get()
         * instead.
         */
        public String result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String ip = null;
            try {
                // getByName does a DNS lookup for a host name and returns a literal IP unchanged.
                // An unknown host leaves ip null.
                InetAddress address = InetAddress.getByName(params[0]);
                ip = address.getHostAddress();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
            return ip;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            this.result = result;
        }
    }

}
