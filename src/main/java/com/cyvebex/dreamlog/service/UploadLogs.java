/*
 * Runs as a started service that sends each dream entry not yet marked uploaded to a web endpoint,
 * with one form POST per entry. Each start request becomes a message for a handler on its own
 * background thread, so uploads run off the main thread and one after another. The handler reads
 * the pending rows from DreamLogDatabase, posts them, marks the ones the server accepted, and then
 * asks the service to stop for that start id.
 */
package com.cyvebex.dreamlog.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import com.cyvebex.dreamlog.R;
import com.cyvebex.dreamlog.cursor.DreamLogCursor;
import com.cyvebex.dreamlog.database.DreamLogDatabase;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class UploadLogs extends Service {
	private volatile Looper mServiceLooper;
	private volatile ServiceHandler mServiceHandler;
	private DreamLogDatabase db;
	
	/**
	 * The endpoint can be replaced through the dreamlog.upload.uri system property; otherwise the
	 * built-in default is used.
	 */
	private final static String EXTERNAL_STORAGE_WS_URI = System.getProperty("dreamlog.upload.uri", "https://www.dreamsite.example/app/logDream.php");
	
	/**
	 * Runs on the HandlerThread's looper, so handleMessage processes one start request at a time,
	 * in arrival order.
	 */
	private final class ServiceHandler extends Handler {
		public ServiceHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			Log.i("UploadLogs", "Handling Message: " + msg);
			DreamLogCursor dreamLogCursor = db.getDreamLogsToBeUploaded();
			if (dreamLogCursor.moveToFirst()) {
				do {
					long id = dreamLogCursor.getLong(dreamLogCursor.getColumnIndexOrThrow("_id"));
					String post = dreamLogCursor.getString(dreamLogCursor.getColumnIndexOrThrow("post"));
					String type = dreamLogCursor.getString(dreamLogCursor.getColumnIndexOrThrow("type"));
					String emotion = dreamLogCursor.getString(dreamLogCursor.getColumnIndexOrThrow("emotion"));
					String geoLat = dreamLogCursor.getString(dreamLogCursor.getColumnIndexOrThrow("geo_lat"));
					String geoLong = dreamLogCursor.getString(dreamLogCursor.getColumnIndexOrThrow("geo_long"));
					String geoLocality = dreamLogCursor.getString(dreamLogCursor.getColumnIndexOrThrow("geo_locality"));
					String geoAdminArea = dreamLogCursor.getString(dreamLogCursor.getColumnIndexOrThrow("geo_admin_area"));
					String geoCountry = dreamLogCursor.getString(dreamLogCursor.getColumnIndexOrThrow("geo_country"));
					String created = dreamLogCursor.getString(dreamLogCursor.getColumnIndexOrThrow("created"));
				
					// The fields are sent under the same names as the table columns, and created
					// is the UTC text from the base table.
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("post", post));
					params.add(new BasicNameValuePair("type", type));
					params.add(new BasicNameValuePair("emotion", emotion));
					params.add(new BasicNameValuePair("geo_lat", geoLat));
					params.add(new BasicNameValuePair("geo_long", geoLong));
					params.add(new BasicNameValuePair("geo_locality", geoLocality));
					params.add(new BasicNameValuePair("geo_admin_area", geoAdminArea));
					params.add(new BasicNameValuePair("geo_country", geoCountry));
					params.add(new BasicNameValuePair("created", created));
				
					try {
						// A new client is made for each entry. Any exception from building,
						// sending or reading the reply is logged, and the loop goes on to the next
						// entry.
						HttpClient httpClient = new DefaultHttpClient();
						HttpPost httpPost = new HttpPost(EXTERNAL_STORAGE_WS_URI);
						httpPost.setEntity(new UrlEncodedFormEntity(params));
						HttpResponse response = httpClient.execute(httpPost);
						// Only a 2xx answer counts as success. A row whose post threw or was
						// answered with an error stays 'N' and is sent again on a later start.
						if (response.getStatusLine().getStatusCode() / 100 == 2) db.markAsUploaded(id);
						httpClient.getConnectionManager().shutdown();
					}
					catch(Exception e) {
						Log.e(UploadLogs.this.getString(R.string.app_name), "Error in http connection "+e.toString());
					}
				}
				while(dreamLogCursor.moveToNext());
			}
			dreamLogCursor.close();
			Log.i("UploadLogs", "Done with #" + msg.arg1);
			// stopSelf with this start id stops the service only if no later start request has
			// arrived, so a queued request still runs.
			stopSelf(msg.arg1);	
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		// Background priority keeps the uploads from competing with the UI thread.
		HandlerThread thread = new HandlerThread("UploadLogs", Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		
		mServiceLooper = thread.getLooper();
		mServiceHandler = new ServiceHandler(mServiceLooper);
		
		// Building the helper here sets the shared database handle before any message is handled.
		db = new DreamLogDatabase(getApplicationContext());
	}

	@Override
	public void onDestroy() {
		// Ends the handler thread's loop, and any messages still queued are dropped.
		mServiceLooper.quit();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i("UploadLogs", "Starting #" + startId + ": " + intent.getExtras());
		Message msg = mServiceHandler.obtainMessage();
        msg.arg1 = startId;
        msg.arg2 = flags;
        msg.obj = intent.getExtras();
        mServiceHandler.sendMessage(msg);
        
        Log.i("UploadLogs", "Sending: " + msg);

		// If the process is killed, the service is not restarted; pending rows stay 'N' and are
		// sent on the next explicit start.
		return START_NOT_STICKY;
	}
}
