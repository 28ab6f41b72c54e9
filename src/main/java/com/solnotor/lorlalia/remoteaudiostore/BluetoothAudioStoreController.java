/*
 * Shares the device's music library with a remote peer over a Bluetooth RFCOMM link and plays
 * tracks locally when the peer asks. start2 gets the adapter and profile proxies, creates the
 * media player, builds the catalog in the background, makes the adapter discoverable, registers an
 * A2DP state receiver and starts a thread that accepts one connection. Once a connection is
 * accepted, a reader thread handles line commands: GET MEDIA returns the next page of the catalog,
 * PLAY starts or resumes a track and PAUSE pauses it, with each playback action on its own thread.
 * stop closes the socket, player and profile connections, then returns the adapter to
 * connectable-only mode. The songPaths lock keeps catalog building and catalog paging from running
 * at the same time.
 */
package com.solnotor.lorlalia.remoteaudiostore;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import bluetooth.ProfileConnectionManager;

public class BluetoothAudioStoreController {

	/**
	 * Created only while null in setupBluetoothAdapter and set back to null in clearPendingTasks2,
	 * so start2 can succeed again only after stop.
	 */
	private ProfileConnectionManager profileListener = null;
	private AudioManager audioManager;

	/**
	 * Logs A2DP connection state changes and calls the controller's listener when the link drops,
	 * unless it drops straight from a connection attempt.
	 */
	public class A2dpStateReceiver extends BroadcastReceiver {
		
        private Context context = null;
        /**
         * Makes register and unregister safe to call twice, because unregistering a receiver that
         * is not registered throws IllegalArgumentException.
         */
        private boolean registered = false;  

        public A2dpStateReceiver(Context context) {
			this.context = context;
		}
        
		public void register(){
			if (!registered){
				Log.i("BTAudioStoreA2dpSent", "registerReceiver !!!");
				registered=true;
				IntentFilter intentStateFilter = new IntentFilter(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
				context.registerReceiver(this, intentStateFilter);
			}
		}
		
		public void unregister(){
			if (registered){
				context.unregisterReceiver(this);
				registered = false;
				Log.i("BTAudioStoreA2dpSent", "unregisterReceiver !!");
			}
		}
		
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both states default to DISCONNECTED when the intent lacks the extra.
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
            int prevState = intent.getIntExtra(BluetoothProfile.EXTRA_PREVIOUS_STATE, BluetoothProfile.STATE_DISCONNECTED);
            Log.i("BTAudioStoreA2dpSent", "a2dp new state is : " + state + " and the previous " + prevState );
            
            if (state == BluetoothProfile.STATE_CONNECTED){
            	if (prevState == BluetoothProfile.STATE_CONNECTING ){
            		Log.i("BTAudioStoreA2dpSent", "connessione riuscita");
            	}
            } else if (state == BluetoothProfile.STATE_CONNECTING){
            	if (prevState == BluetoothProfile.STATE_DISCONNECTED ){
            		Log.i("BTAudioStoreA2dpSent", "tentativo di connessione in corso !!!");
            	}
            	
            }else if (state == BluetoothProfile.STATE_DISCONNECTING){
            	// Any previous state except CONNECTING reaches the else branch of the DISCONNECTED
            	// case, so a drop from CONNECTED or DISCONNECTING is reported; this call does not
            	// check the closing flag, unlike notifyListener.
            	if (prevState == BluetoothProfile.STATE_CONNECTED ){
            		Log.i("BTAudioStoreA2dpSent", "inizio di disconnessione in corso !!!");
            	}
       	
            }else if (state == BluetoothProfile.STATE_DISCONNECTED){
            	if (prevState == BluetoothProfile.STATE_CONNECTING){
            		Log.i("BTAudioStoreA2dpSent", "tentativo di connessione fallito !!!");
            	} else{
                    Log.i("BTAudioStoreA2dpSent", "disconnessione audio riuscita!!!");
                    
                    if (listener != null) {
                    	listener.onDisconnected();
                    }
            	}
            }           
        }
    }
	
	// Declare other variables.
	public static final UUID SPP_UUID = UUID.fromString( "04c6093b-0000-1000-8000-00805f9b34fa" );
	/**
	 * The peer must connect with this service record UUID to reach the server socket opened by
	 * AcceptConnectionThread.
	 */
	private Context context;

	private BluetoothAdapter bluetoothAdapter = null;
	/**
	 * Each entry holds seven fields joined by "-|-": artist, album, title, path, display name,
	 * genre and duration. loadSongList replaces the whole list.
	 */
	private ArrayList<String> songList;
	/**
	 * Holds the only file paths startPlayback will open, and also serves as the lock shared by
	 * catalog loading and paging.
	 */
	private final Set<String> songPaths = Collections.synchronizedSet(new HashSet<String>());
	private MediaPlayer mediaPlayer;
	private BluetoothSocket socket = null;
	private BufferedReader reader = null;
	private BufferedWriter writer = null;
	/**
	 * Set by clearPendingTasks2 so that closing the streams ends the reader thread without
	 * reporting a disconnect; cleared again in start2.
	 */
	private boolean closing;
	/**
	 * Index of the next catalog entry to send; reset to 0 by start2 and advanced by each GET
	 * MEDIA.
	 */
	private int songOffset;
	private DisconnectListener listener=null;
	private AcceptConnectionThread acceptThread;
	private A2dpStateReceiver receiver = null;

	
	public BluetoothAudioStoreController(Context context, DisconnectListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Listens once, accepts at most one connection and then closes the server socket in finally.
	 * Another peer can connect only after stop and a new start2, because start2 starts a thread
	 * only while acceptThread is null.
	 */
	private class AcceptConnectionThread extends Thread{
		private BluetoothServerSocket serverSocket;
		
		/**
		 * Closing the server socket from another thread makes a blocked accept() throw, which ends
		 * run.
		 */
		public void cancel(){
			closeServerSocket();
		}

		@Override
		public void run() {
			try {
				// Kept in the field so that cancel can close it while accept() blocks.
				BluetoothServerSocket listeningSocket = serverSocket = bluetoothAdapter.listenUsingRfcommWithServiceRecord("AudioStoreService", SPP_UUID);
				BluetoothSocket acceptSocket = null;
				try{
					acceptSocket = listeningSocket.accept();
					Log.d("BTAudioStoreController", "[AcceptBluetoothConnectionThread] BluetoothSocket accepted");
				}catch(IOException e){
					Log.e("BTAudioStoreController", "[AcceptBluetoothConnectionThread] BluetoothSocket error.");
					e.printStackTrace();
				}
	    		// If accept failed, acceptSocket stays null and no reader thread is started.
	    		if (acceptSocket != null){
	    			onConnectionEstablished(acceptSocket);
				}		    
			} 
			catch (Exception e) {
				Log.e("BTAudioStoreController", "[AcceptBluetoothConnectionThread] Socket listen() failed");
				e.printStackTrace();
			}
			finally{
 				closeServerSocket();
			}
		}
		
		private void closeServerSocket(){
			if (serverSocket != null){
				try{
					serverSocket.close();
					serverSocket=null;
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}		
	}
	
	public interface DisconnectListener{
		public void onDisconnected();
	}

	

	/**
	 * Calls setScanMode through reflection with mode CONNECTABLE and duration 0. Any failure, such
	 * as a missing method or a denied permission, is only printed.
	 */
	private void setConnectableMode() {    
      if (bluetoothAdapter.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE) {
          try {
              Class class_BluetoothAdapter = bluetoothAdapter.getClass();
              Method setScanMode_method = class_BluetoothAdapter.getMethod (
                      "setScanMode", new Class[] {
                              int.class, int.class });
              setScanMode_method.invoke ( bluetoothAdapter,
                      BluetoothAdapter.SCAN_MODE_CONNECTABLE, 0);
              Log.i("BTAudioStoreController", "invoke method setScanMode CONNECTABLE successfully");
          } catch (Exception e) {
              e.printStackTrace();
          }
      } 
	}

	/**
	 * Questo metodo restituisce l'uri dei brani appartenenti al genere con l'id indicato
	 */
	private static Uri getGenreMembersUri(String genreId) {
		// For example, genre id "7" gives the external genres URI followed by "/7/members".
		return Uri.parse(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI.toString() + "/" + genreId + "/members");
	}

	/**
	 * The closing check keeps a teardown started by stop from being reported as a disconnect by
	 * the peer.
	 */
	private void notifyListener() {
		if (!closing && listener != null){
			listener.onDisconnected();
		}
	}
	
	/**
	 * Stores the socket and wraps its streams for line reading and writing, then starts the reader
	 * thread. If getting the streams fails, the method returns with the socket stored but no
	 * thread running.
	 */
	private void onConnectionEstablished(BluetoothSocket bluetoothSocket) {
		Log.d("BTAudioStoreController", "onConnectionRemoteMusicStoreEstablished() start communication with Unity");
		socket = bluetoothSocket;
		try {
			reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		new Thread(new Runnable() {

			// Sends one page of at most 40 entries, joined by "-||-" and ended by "-|||-" with no
			// newline. Example: with 95 songs and offset 80, 80 > 55, so 15 are sent and the
			// offset becomes 95; a later request sends 0 entries and only the terminator.
			private void sendAudioCatalog() {
				// Waiting on this lock makes a request that arrives during loadSongList wait for
				// the finished list.
				synchronized (songPaths) {
				try {
					String songToSend = "";

					int songs_to_send = 40;
					if (songOffset > (songList.size() - 40)) {
						songs_to_send = songList.size() - songOffset;
					}

					Log.d("BTAudioStoreController", "sendAudioCatalog songs_to_send: " + songs_to_send);
					for (int i = 0; i < songs_to_send; i++) {
						songToSend += songList.get(songOffset + i);
						if (i < songs_to_send - 1) {
							songToSend += "-||-";
						}
					}
					songOffset += songs_to_send;
					songToSend += "-|||-";

					Log.d("BTAudioStoreController", "sendAudioCatalog " + songToSend);
					if (writer == null) {
						Log.d("BTAudioStoreController", "AudioStoreApp out == null ");
					} else {
						writer.write(songToSend);
						writer.flush();
						Log.d("BTAudioStoreController", "sendAudioCatalog + s " + songToSend);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				}

			}

			private void playSong(String songpath) {
				try {
					startPlayback(songpath);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			private void pauseSong() {
				try {
					pausePlayback();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			private void resumeSong() {
				try {
					resumePlayback();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			// The loop ends when socket is null, when the stream ends or when any exception is
			// thrown; the last two notify the listener.
			public void run() {

				while (true) {
					if (socket == null) {
						break;
					}

					try {
						// Pausing a second before every read limits command handling to about one
						// line per second.
						Thread.sleep(1000);
						String line;
						// readLine blocks until a line arrives; a null at end of stream means the
						// peer closed the connection and ends the loop, as does an exception.
						line = reader.readLine();
						if (line == null) {
							notifyListener();
							break;
						}

						if (line != null) {
							Log.d("BTAudioStoreController", "onConnectionRemoteMusicStoreEstablished() receive: " + line);
							if (line.startsWith("GET MEDIA")) {
								Log.d("BTAudioStoreController", "sendAudioCatalog");
								sendAudioCatalog();
							} else if (line.startsWith("PLAY")) {
								Log.d("BTAudioStoreController", "playSong " + line);
								// A bare "PLAY" resumes the current track. "PLAY /a.mp3" gives
								// "/a.mp3", because substring(5) skips "PLAY" and the separator
								// character.
								if (line.compareTo("PLAY") == 0) {
									resumeSong();
								} else {
									String songpath = line.substring(5);
									playSong(songpath);
								}

							} else if (line.startsWith("PAUSE")) {
								Log.d("BTAudioStoreController", "pauseSong");
								pauseSong();
							} else {
								Log.w("BTAudioStoreController", "DO NOTHING");

							}
							
						}
					} catch (Exception e) {
						e.printStackTrace();
						notifyListener();
						break;
					} 	
				}
			}// END OF RUN FUNCTION
		}).start();
	}

	/**
	 * Runs on its own thread and pauses only while the player is playing.
	 */
	private void pausePlayback() {

		new Thread(new Runnable() {
			public void run() {
				try {
					if (mediaPlayer.isPlaying()) {
						mediaPlayer.pause();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}).start();

	}

	private void startPlayback(final String songpath) {

		new Thread(new Runnable() {
			public void run() {
				try {
					// Paths the catalog does not contain are logged and ignored.
					if (songpath == null || !songPaths.contains(songpath)) {
						Log.w("BTAudioStoreController", "startPlayback: song not in catalog " + songpath);
						return;
					}
					// reset returns the player to the idle state, where setDataSource is accepted
					// again after an earlier track.
					mediaPlayer.reset();
					FileInputStream fis = new FileInputStream(songpath);
					mediaPlayer.setDataSource(fis.getFD());
					// prepare blocks, which is why playback setup runs on a background thread.
					mediaPlayer.prepare();
					mediaPlayer.start();
					
					
					// Raises the music stream to its maximum volume each time a track starts.
					int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, max, max);

				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			
		}).start();

	}

	/**
	 * Starts the player again only if it is not playing; with nothing prepared, the exception is
	 * caught and printed.
	 */
	private void resumePlayback() {
		new Thread(new Runnable() {
			public void run() {
				try {
					if (!mediaPlayer.isPlaying()) {
						mediaPlayer.start();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}).start();
	}


	// Method that return the genre of a song
	/**
	 * 
	 * @param songuri
	 *            it is the path of the song. Take this method the genre of the song if it exists else return an empty string.
	 */

	private String findGenreName(String songuri) {
		String genre_name = "";
		Cursor cursor = null;
		
		try {

			HashMap<String, String> genre = new HashMap<String, String>();
			ContentResolver contentResolver = context.getContentResolver();
			cursor = contentResolver.query(MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, new String[] { "_id", "name" }, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					genre.put(cursor.getString(0), cursor.getString(1));
					cursor.moveToNext();
				}
				// The genre-list cursor is closed here because the variable is reused for each
				// member query.
				cursor.close();
				for (String key : genre.keySet()) {
					Uri mcUri = getGenreMembersUri(key);
					cursor = contentResolver.query(mcUri, new String[] { "_data" }, "_data LIKE ?", new String[] { songuri }, null);
					if (cursor != null) {

						// The matching cursor is left open on break and closed by the finally
						// block.
						if (cursor.getCount() > 0) {
							genre_name = genre.get(key);
							// found one match, no need to continue
							break;
						} else {
							// no match, so close the cursor
							cursor.close();
						}
					}
				}
			}
		} catch (Exception e) {
			Log.w("BTAudioStoreController","ERROR TO GET GENRE SONG: "+songuri);
			e.printStackTrace();
		} finally {
			if ((cursor != null) && !cursor.isClosed()) {
				cursor.close();
			}
		}
		
		return genre_name;
	}

	/**
	 * Holds the controller lock for the whole teardown. closing is set first so that a read
	 * failing when its stream is closed does not notify the listener.
	 */
	private void clearPendingTasks2() {
		synchronized (BluetoothAudioStoreController.this) {
			closing = true;
			
			if (acceptThread != null) { 
				acceptThread.cancel();
				acceptThread = null;	
			}
			BluetoothDevice remoteDevice = null;
			// A socket that exists but is not connected is neither closed nor cleared, and no
			// profile disconnect is tried.
			if (socket != null) {
				if (socket.isConnected()) {
					Log.d("BTAudioStoreController", "clearPendingTasks() - Socket is connected, close input, output stream");
					try {
						if (writer != null) {
							writer.close();
							writer = null;
						}
						if (reader != null) {
							reader.close();
							reader = null;
						}
						
						// The player is stopped and reset only while playing; a paused track is
						// left as it is.
						if (mediaPlayer.isPlaying()){
							mediaPlayer.stop();
							mediaPlayer.reset();
						}

						if (socket != null) {
							Log.d("BTAudioStoreController", "clearPendingTasks() - close bluetooth socket & getRemoteDevice(): " + socket.getRemoteDevice());
							// The device is recorded before the close so that its profiles can be
							// disconnected afterward.
							remoteDevice = socket.getRemoteDevice();
							socket.close();
							socket = null;
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			if (remoteDevice != null){
				try {
					// Try to disconnect BluetoothProfile.HEADSET
					if (bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) != BluetoothProfile.STATE_DISCONNECTED) {
						Log.d("BTAudioStoreController", "BluetoothProfile.HEADSET to be disconnect");
						profileListener.disconnect(remoteDevice, BluetoothProfile.HEADSET);
					}
				} catch (Exception e) {
					Log.e("BTAudioStoreController", "error Disconnect HEADSET: " + e.getMessage());
					e.printStackTrace();
				}
				try{
					// Try to disconnect BluetoothProfile.HEALTH
					if (bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEALTH) != BluetoothProfile.STATE_DISCONNECTED) {
						Log.d("BTAudioStoreController", "BluetoothProfile.HEALTH to be disconnect");
						profileListener.disconnect(remoteDevice, BluetoothProfile.HEALTH);
					}
				}catch (Exception e) {
					Log.e("BTAudioStoreController", "error Disconnect HEALTH: " + e.getMessage());
					e.printStackTrace();
				}
				try{
					// Try to disconnect BluetoothProfile.A2DP
					if (bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) != BluetoothProfile.STATE_DISCONNECTED) {
						Log.d("BTAudioStoreController", "BluetoothProfile.A2DP to be disconnect");
						profileListener.disconnect(remoteDevice, BluetoothProfile.A2DP);
					}
				}catch (Exception e) {
					Log.e("BTAudioStoreController", "error Disconnect A2DP: " + e.getMessage());
					e.printStackTrace();
				}
			}
			if (receiver != null) {
				receiver.unregister();
				receiver = null;
			}
			
			// Dropping the proxy listener lets the next setupBluetoothAdapter create a new one.
			profileListener = null;
		}
	}


	private void loadSongList() {
		new Thread(new Runnable() {

			public void run() {
				synchronized (songPaths) {
				try {
					// A new list is built on a background thread while holding the songPaths lock,
					// so a GET MEDIA arriving before loading ends waits for the full list.
					songList = new ArrayList<String>();
					songPaths.clear();
					Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
					// Column order matters because the loop reads the columns by index 0 to 5.
					String[] mediaColumns = { MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DURATION };
					ContentResolver contentResolver = context.getContentResolver();
					// Returns only rows flagged as music, sorted by title ascending.
					Cursor songCursor = contentResolver.query(musicUri, mediaColumns, MediaStore.Audio.Media.IS_MUSIC + "!= 0", null, MediaStore.Audio.Media.TITLE + " ASC");

					if (songCursor != null && songCursor.getCount() > 0) {
						while (songCursor.moveToNext()) {
							String duration = songCursor.getString(5);
							
							// Skips tracks of 20 seconds or less, and tracks whose duration does
							// not parse.
							if (!isLongDuration(duration)) {
								continue;
							}
								
							String title = songCursor.getString(2);
							String data = songCursor.getString(3);
							String display_name = songCursor.getString(4);
							String displyartist = songCursor.getString(0);
							String album = songCursor.getString(1);
							// Runs one query per genre for every track, which makes loading slow
							// on large libraries.
							String genre = findGenreName(songCursor.getString(3));
							
							String song = displyartist + "-|-" + album + "-|-" + title + "-|-" + data + "-|-" + display_name + "-|-" + genre + "-|-" + duration;
							songList.add(song);
							// A track with a null path is still listed but cannot be played.
							if (data != null) {
								songPaths.add(data);
							}
						}
					}
					
					songCursor.close();	
				} 
				catch (Exception e) {
					e.printStackTrace();
				}
				}
			}
		}).start();
	}

	/**
	 * Durations are in milliseconds: "20000" gives false and "20001" gives true. null or
	 * non-numeric text makes parseInt throw, which gives false.
	 */
	private boolean isLongDuration(String songDurationLong) {
		boolean longduration = false;
		try {
			if (Integer.parseInt(songDurationLong) > 20000) {
				longduration = true;
			}
		} catch (Exception e) {
		}
		return longduration;
	}

	/**
	 * Returns false if there is no adapter, if Bluetooth is off or if setup has already run, so a
	 * second start2 without stop fails. The three profile proxies are requested asynchronously.
	 */
	private boolean setupBluetoothAdapter() {
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// If the adapter is null, then Bluetooth is not supported
		if (bluetoothAdapter != null && bluetoothAdapter.isEnabled() && (profileListener == null)) {
			profileListener = new ProfileConnectionManager();
			bluetoothAdapter.getProfileProxy(context, profileListener, BluetoothProfile.A2DP);
			bluetoothAdapter.getProfileProxy(context, profileListener, BluetoothProfile.HEADSET);
			bluetoothAdapter.getProfileProxy(context, profileListener, BluetoothProfile.HEALTH);

			return true;
		}
		return false;
	}

	/**
	 * The completion listener sends "TERMINATED-|||-" to the peer when a track finishes. A new
	 * player is created on each start2.
	 */
	private void initMediaPlayer() {
		// media player initialization
		
		mediaPlayer = new MediaPlayer();		
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			public void onCompletion(MediaPlayer mp) {
				try {
					if (writer != null) {
						writer.write("TERMINATED-|||-");
						writer.flush();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * Same reflective call as setConnectableMode, requesting connectable and discoverable mode for
	 * 300 seconds.
	 */
	private void setDiscoverableMode() {
		if (bluetoothAdapter.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
	        try {
	            Class class_BluetoothAdapter = bluetoothAdapter.getClass();
	            Method setScanMode_method = class_BluetoothAdapter.getMethod(
	                    "setScanMode", new Class[] {  int.class, int.class });
	            setScanMode_method.invoke(bluetoothAdapter, BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE, 300);
	            Log.i("BTAudioStoreController", "invoke method setScanMode CONNECTABLE_DISCOVERABLE successfully");
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
		
		
	}
	
	/**
	 * The adapter must be set up first because the later steps use bluetoothAdapter. On failure
	 * nothing else is initialized and false is returned.
	 */
	public boolean start2(){
		if (setupBluetoothAdapter()) {
			initMediaPlayer();
			songOffset = 0;
			loadSongList();
			setDiscoverableMode();
			closing = false;
			
			receiver = new A2dpStateReceiver(context);
			receiver.register();

			if (acceptThread == null) {
				acceptThread = new AcceptConnectionThread();
				acceptThread.start();
			}
			return true;
		}	
		return false;
	}
	/**
	 * Tears down the session first, then leaves the adapter connectable but no longer
	 * discoverable.
	 */
	public void stop() {
		clearPendingTasks2();		
		setConnectableMode();
	}
}
