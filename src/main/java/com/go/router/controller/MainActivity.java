package com.go.router.controller;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.go.router.NetworkOperations.NetworkOperations;
import com.go.router.R;
import com.go.router.helper.DatabaseConector;
import com.go.router.model.DataGOTrack;
import com.go.router.service.MyReceiver;
import com.go.router.service.MyService;
import com.go.router.task.RecuperarPontos;
import com.go.router.task.SendData;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * This class is the main one responsible to save the route of the user
 * On this, calculates the speed and the distance covered and show the route on the map
 * 
 * At the end  of the route, save on the android phone and transmit through the
 * internet to the server, finishing the whole routine of sharing the activity performed.
 */
public class MainActivity extends FragmentActivity   {

	/**
	 * Bundle key for the toggle's checked state, saved and restored across recreation.
	 */
	static final String STATE_BUTTON = "stateButton";
	
	// Instance of the service class
	MyService mS;

	// Instance of the broadcast class
	MyReceiver myReceiver;

	//Constant to he broadcast
	private static final String MY_ACTION = "Registrar_receiver";

	private ToggleButton track;

	//Variable of the database
	private DatabaseConector database;

	private Cursor cursor_id;
	
	// Variable of the main map
	public static GoogleMap map;
	
	private long distanceTraveled;
	private boolean tracking;
	private boolean originLocation;
	private Location previousLocation;

	public List<LatLng> routePoints; 
	public List<String> routeSaveTime;
	public List<LatLng> routeSavePoints; 
	public ArrayList<Double> latPoints;
	public ArrayList<Double> lngPoints;	
	public long countTime;
	public int delay;

	private static final double MILES_PER_KILOMETER = 0.621371192; //milhas em um kilometro
	/**
	 * 1000 * 60 * 60 = 3,600,000 ms, used to turn elapsed milliseconds into hours.
	 */
	private static final double MILLISECONDS_PER_HOUR = 1000 * 60 * 60; //milisegundos em uma hora
	public long startTime; 
	private SupportMapFragment fragment;
		
	// Variables that will be sent to the server
	public Double hora;
	public Double distancia;
	public Double speed;
	public String linha;

	public RadioButton radioButtonViagem;
	public RadioButton radioButtonTempo;
	public RadioButton radioButtonBus;
	public int notaViagem;
	public int notaTempo;
	public int notaBus;
	public int carorbus;
	private final static String ID = "id";
	static final String LINHA = "linha";
	public String android_id;
	public String aux_linha;
	/**
	 * addPeriodicSync takes its period in seconds, so the provider is synced about once a minute.
	 */
	private final static long SYNC_INTERVAL = 60;  // (in seconds)
	
	private NetworkOperations netOp = NetworkOperations.getNetworkOperations(this);
	Intent intent_service;


	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		database = new DatabaseConector(this);		
						
		//Linha
		Bundle extras = getIntent().getExtras();
		// The starting intent must carry these extras. An id of 1 selects car mode, and any other
		// id selects bus mode.
		carorbus = extras.getInt(ID);
		linha  = extras.getString(LINHA);
		
		// Get a handle to the Map Fragment
		fragment = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.mapview);

		map = fragment.getMap();
		
		// delay is the minimum time in milliseconds between two saved route points: 5 s for car,
		// 10 s for bus.
		if (carorbus == 1) delay = 5000;
		// Select the bus	
		else {
			(new RecuperarPontos(this, map)).execute();
			delay = 10000;
		}
		
		//Configure the synchronizator
		// Create the dummy account
	    Account newAccount = new Account("GoRouter", "com.go");  
	    AccountManager accountManager = 
	        (AccountManager) this.getSystemService(ACCOUNT_SERVICE); 
	    // addAccountExplicitly returns false if the account already exists, so repeating this on
	    // every onCreate is harmless.
	    accountManager.addAccountExplicitly(newAccount, null, null);
	    // The sync adapter only runs for this account and authority once automatic and periodic
	    // sync are enabled.
	    ContentResolver.setSyncAutomatically(newAccount, "com.go.router.provider", true);
	    ContentResolver.addPeriodicSync(newAccount, "com.go.router.provider", new Bundle(), SYNC_INTERVAL );
		
		firstPointGps();
		
		track = (ToggleButton) findViewById(R.id.routerToggleButtonCar);
		track.setOnCheckedChangeListener(trackToggleButtonListener);
		
	}

	// Get and show the first GPS position of the user
	/**
	 * Uses the GPS to find the user location and then shows it on the map
	 */
	public void firstPointGps(){		
		try{
			// Get the user location
			Location l = ((LocationManager)getSystemService(LOCATION_SERVICE)).getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
			// getLastKnownLocation can return null when no fix is cached. The resulting exception
			// is caught below, and no marker is drawn.
			LatLng latLng = new LatLng(l.getLatitude(), l.getLongitude());// Cria o ponto
			configuraPosicao(map,latLng, getString(R.string.label_last_point));
		}
		catch (Exception e){
			Log.v("pharol", e.toString());			
		}
	}

	@Override 
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Save UI state changes to the savedInstanceState.
		// This bundle will be passed to onCreate if the process is killed and restarted.
		savedInstanceState.putBoolean(STATE_BUTTON, track.isChecked());
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// Always call the superclass so it can restore the default view hierarchy
		super.onRestoreInstanceState(savedInstanceState);
		// Restore state members from the end of the previous activity instance
		track.setChecked(savedInstanceState.getBoolean(STATE_BUTTON));
	}

	//Method that will start the service which will get the location the user of the phone
	/**
	 * Starts the service that will get the user location on the route. The method
	 * registers the broadcast receiver in the activity, then binds and starts the
	 * service that tracks the route.
	 */
	public void startMyService(){
		//Register as being a broadcast receive, in place of the one registered before
		if (myReceiver != null) unregisterReceiver(myReceiver);
		myReceiver = new MyReceiver(MainActivity.this);
		IntentFilter intentFilter = new IntentFilter();
		// The receiver matches the action that MyService broadcasts its fixes with.
		intentFilter.addAction(MyService.MY_ACTION);
		registerReceiver(myReceiver, intentFilter);

		//Start the service
		intent_service = new Intent(getBaseContext(),MyService.class);
		// The service receives the toggle state as it is at the moment of starting.
		intent_service.putExtra("tracking", track.isChecked());
		// Binding fills mS through serviceConnection. startService keeps the service running
		// independently of the binding.
		bindService(intent_service, serviceConnection, Context.BIND_AUTO_CREATE);
		// Start the service
		startService(intent_service);

	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every onStart, so the receiver is registered and the service bound each time the
		// activity becomes visible.
		startMyService();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
	  if (myReceiver != null) unregisterReceiver(myReceiver);
	  if (mS != null) unbindService(serviceConnection);
	  super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		//Stop the service
		unbindService(serviceConnection);
		mS = null;
		stopService(intent_service);	
		super.onBackPressed();
	}

	// Listener for the route button
	/**This class creates a listener to the button that starts and stops the route
	 * of the user. When the button is checked it starts the service and resets
	 * the route variables, including the routeSavePoints list that holds only the
	 * points sent to the server. When it is unchecked it shows the results and
	 * asks the user to evaluate the trip.
	 */
	CompoundButton.OnCheckedChangeListener trackToggleButtonListener =
			new CompoundButton.OnCheckedChangeListener() {			

		// Listener method
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Unchecking ends the route, shows its summary and asks for the rating.
			if (isChecked==false){
				// If there is one service already started, stop it and unregister the receiver
				if (intent_service!=null){
					stopService(intent_service);
					unregisterReceiver(myReceiver);
					myReceiver = null;
				}

				// Set some parameters
				tracking=false;		
				
				long endTime;
				double totalTime; 

				endTime   = System.currentTimeMillis();
				// For example, 1,800,000 ms elapsed gives 0.5 h.
				totalTime = (endTime - startTime) / (MILLISECONDS_PER_HOUR);

				//Builder to mount the new message
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				builder.setTitle(R.string.results);

				double distanceKM = distanceTraveled / 1000.0;
				// Continuing the example, 5,000 m gives 5 km, 10 km/h, 3.11 mi and 6.21 mi/h.
				// Double division never throws, so zero elapsed time gives Infinity or NaN.
				double speedKMPerHour = distanceKM / totalTime;
				double distanceMiles = MILES_PER_KILOMETER * distanceKM;
				double speedMilesPerHour = distanceMiles / totalTime;
				builder.setMessage(String.format(
						getResources().getString(R.string.results_format), 
						distanceKM, distanceMiles, speedKMPerHour, speedMilesPerHour));
				builder.setPositiveButton(R.string.button_ok, null);
				builder.show();

				// Google network information 
				String android_id = Settings.Secure.getString(getBaseContext().getContentResolver(),
						Settings.Secure.ANDROID_ID); 

				// Call Dialog 
				if(carorbus == 1)
					callDialogCar(totalTime, distanceKM, speedKMPerHour, android_id, linha);
				else
					callDialogBus(totalTime, distanceKM, speedKMPerHour,android_id, linha);
			}		    		
			else {
				startMyService();

				// Removes the previous route's polylines and markers before the bus line points
				// are drawn again.
				map.clear();
				
				// Load the points of the bus line
				if (carorbus != 1){
					(new RecuperarPontos(MainActivity.this, map)).execute();
				}
				// Reset the variables to start the new route
				resetParametrosRota();
				// The GPS check runs only once the service is bound. If GPS is off it disables the
				// toggle.
				if (mS != null) checkGPS();
				
			}
		}
	};

	/**
	 * Clears all state of the previous route. originLocation false makes the next fix the origin.
	 * A null previousLocation keeps the gap between routes out of the distance.
	 */
	public void resetParametrosRota(){
		originLocation=false;
		countTime = 0;

		// Reset the other local variables and set that it is running now
		routeSavePoints= new ArrayList<LatLng>();
		routeSaveTime = new ArrayList <String>();
		routePoints = new ArrayList<LatLng>();

		latPoints = new ArrayList<Double>();
		lngPoints = new ArrayList<Double>();

		tracking=true;
		startTime = System.currentTimeMillis();
		previousLocation = null;
		distanceTraveled = 0;
	}

	// Instance of the service class in a private class
	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		// Get the service running in the local instance of the service class
		public void onServiceConnected(ComponentName name, IBinder binder) {
			MyService.MyBinder bdr = (MyService.MyBinder) binder;
			mS = bdr.getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mS = null;
		}
	};

	/**
	 * Each time that the location changes, the function will calculate how far
	 * the user went and will draw the route on the map.
	 * 
	 * The function also will set the routeSave variables and the countTime variable,
	 * responsible to know each how many seconds each location has to be visited by the user
	 * and then be remember
	 */
	public void updateLocation(Location location) {
		// When not tracking, a location only updates previousLocation at the end of this method.
		if (tracking) {
			double latF = location.getLatitude();
			double lonF = location.getLongitude();
			LatLng latlng = new LatLng(latF, lonF);
			long countTime2 = System.currentTimeMillis();
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			// Sampling: countTime 0 means no origin yet, so the first fix is saved only by the
			// origin block below. With delay 5000 and a last save at t, a fix at t+4 s is skipped
			// and one at t+6 s is saved.
			if ((countTime > 0)&&((System.currentTimeMillis() - countTime)>= delay))
			{						
				// routeSavePoints, latPoints, lngPoints and routeSaveTime grow together, so index
				// i in each refers to the same saved point.
				routeSavePoints.add(latlng);
								
				latPoints.add(latF);
			    lngPoints.add(lonF);
			    routeSaveTime.add(df.format(Calendar.getInstance().getTime()));
			    countTime = countTime2;
			}				
			// The first fix after a reset is marked on the map and saved. Setting countTime then
			// starts the sampling timer.
			if (!originLocation){
				configuraPosicao(map, latlng, getString(R.string.label_atual_point));
				routeSavePoints.add(latlng);
				
				latPoints.add(latF);
			    lngPoints.add(lonF);
			    routeSaveTime.add(df.format(Calendar.getInstance().getTime()));
			    originLocation = true;
			    countTime = countTime2;
			}
			
			// Add a new point on the polyline
			routePoints.add(latlng);

			// Every 21 points are drawn as one polyline. The last point is kept so the next
			// segment joins this one without a gap.
			if (routePoints.size()>20){
				Polyline locations = map.addPolyline(new PolylineOptions().width(5).color(Color.RED).visible(true));
				locations.setPoints(routePoints);
				// Delete routePoints and add the last
				routePoints.clear();
				routePoints.add(latlng);
			}
			
			// distanceTo returns meters and is summed between consecutive fixes. The first fix
			// after a reset adds nothing.
			if (previousLocation != null)
				distanceTraveled += location.distanceTo(previousLocation);



			CameraPosition cameraPosition = new CameraPosition.Builder()
			.target(latlng)      // Sets the center of the map to location user
			.zoom(17)                   // Sets the zoom
			.bearing(90)                // Sets the orientation of the camera to east
			.tilt(45)                   // Sets the tilt of the camera to 45 degrees
			.build();                   // Creates a CameraPosition from the builder
			map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		}
		// Updated even when not tracking. resetParametrosRota clears it so a new route starts from
		// zero distance.
		previousLocation = location;
	}
	// Configuring the design of the route
	/**
	 * Adds a marker at the given position, with an icon for car or bus,
	 * and moves the camera to it.
	 */
	private void configuraPosicao(GoogleMap map, LatLng latlngbegin, String label)	 {
		// Create a LatLng and define the point of the map
		if (carorbus == 1){
			// The marker icon depends on the mode: blue for car, red for bus.
			map.addMarker(new MarkerOptions()
									   .position(latlngbegin)
									   .title(label)
									   .icon(BitmapDescriptorFactory
									   .fromResource(R.drawable.blue_marker)));
										   
		}
		else {
			// Marker forBus
			map.addMarker(new MarkerOptions()
									   .position(latlngbegin)
									   .title(label)
									   .icon(BitmapDescriptorFactory
									   .fromResource(R.drawable.marker_red4)));
		}
		// Move the virtual camera to the point
		map.moveCamera(CameraUpdateFactory.newLatLngZoom(latlngbegin, 15));
		map.animateCamera(CameraUpdateFactory.zoomTo(10), 2000, null);
		
		
		CameraPosition cameraPosition = new CameraPosition.Builder()
		.target(latlngbegin)      // Sets the center of the map to location user
		.zoom(17)                   // Sets the zoom
		.bearing(90)                // Sets the orientation of the camera to east
		.tilt(45)                   // Sets the tilt of the camera to 45 degrees
		.build();                   // Creates a CameraPosition from the builder
		map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		

	}

	// Method to check if the GPS is enabled, if not, disable the button
	public void checkGPS(){

		// Nothing in this class enables the toggle again after this.
		if (!isGpsAtivo()){
			// Give to the user the information that it should activate the GPS
			Toast t = Toast.makeText(this, getResources().getString(R.string.toast_no_gps1), Toast.LENGTH_LONG);
			t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			t.show();
			track.setEnabled(false);
		}		      
	}

	// Method that will check if the GPS is on
	/**
	 * Method to check if the GPS service is running, so it won't start the service without
	 * the GPS running, it will prevent problems like the service crashing because a user didn't
	 * activate the GPS sattellites
	 * @return returns true if the GPS is running and false if is not
	 */
	public boolean isGpsAtivo() { 
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	// Creates the polyline options
	/**
	 * Options of the route polyline
	 */
	public final PolylineOptions options =
			new PolylineOptions().width(5).color(Color.RED).visible(true);
	Polyline rout;

	/**
	 * Method to start the dialog box if the user chooses by a car as the 
	 * transport modal. The box will ask how the user would evaluate the trip.
	 * And it stores all the parameters entered in the variable set.
	 * 
	 *param h = the hole time that the user used on the route.
	 *param dist = the hole distance that the user traveled on the route.
	 *param s = the speed that the user stayed in by the route.
	 *param android_id = the user id so the server recognizes that specific user.
	 *param linha = the line variable that identifies the line that the user used. 
	 */
	public void callDialogCar(Double h, Double dist, Double s, final String android_id, final String linha) {

		// Stored in fields because the dialog listeners read them after this method has returned.
		hora = h ;
		distancia = dist;
		speed = s;
		this.android_id= android_id;
		aux_linha = linha;

		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		alertBuilder.setTitle("Avalie sua viagem!");
		// Car ratings are Ruim = 1, Regular = 2 and Boa = 3. Weather and bus ratings are sent as
		// 0.
		notaViagem = 0;
		
		 alertBuilder
		    .setCancelable(false)
		    .setPositiveButton("Ruim",new DialogInterface.OnClickListener() {
		     public void onClick(DialogInterface dialog,int arg1) {
		    	 notaViagem = 1;
		    	 joinData(hora, distancia, speed, notaViagem, 0, 0, carorbus, MainActivity.this.android_id, aux_linha);   
		    }
		   })
		    .setNeutralButton("Regular",new DialogInterface.OnClickListener() {
			     public void onClick(DialogInterface dialog, int which) {
			    	notaViagem = 2;
			    	joinData(hora, distancia, speed, notaViagem, 0, 0, carorbus, MainActivity.this.android_id, aux_linha);   
			    }
			   })
		
           .setNegativeButton("Boa",new DialogInterface.OnClickListener() {
		     public void onClick(DialogInterface dialog,int arg1) {
		    	 notaViagem = 3;
		    	 joinData(hora, distancia, speed, notaViagem, 0, 0, carorbus, MainActivity.this.android_id, aux_linha);   
		    }
		   });
		 
		 alertBuilder.show();     
	}

	/**
	 * Method to start the dialog box if the user chooses by a bus as the 
	 * transport modal. The box will ask how the user would evaluate the trip,
	 * the weather and the bus.
	 * And it stores all the parameters entered in the variable set.
	 * 
	 *param h = the hole time that the user used on the route.
	 *param dist = the hole distance that the user traveled on the route.
	 *param s = the speed that the user stayed in by the route.
	 *param android_id = the user id so the server recognizes that specific user.
	 *param linha = the line variable that identifies the line that the user used.
	 */
	public void callDialogBus(Double h, Double dist, Double s, final String android_id, final String linha) {

		hora = h ;
		distancia = dist;
		speed = s;
		this.android_id= android_id;
		aux_linha = linha;

		LayoutInflater li = LayoutInflater.from(this);
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		final View view1 = li.inflate(R.layout.dialog_avaliacao, null);
		alertBuilder.setView(view1);


		alertBuilder.setTitle("Avalie sua viagem");

		final RadioGroup groupViagem = (RadioGroup) view1.findViewById(R.id.radioGroupViagem);
		final RadioGroup groupTempo = (RadioGroup) view1.findViewById(R.id.radioGroupTempo);
		final RadioGroup groupBus   = (RadioGroup) view1.findViewById(R.id.radioGroupBus);

		notaViagem = 0;
		notaTempo = 0;
		notaBus = 0;

		alertBuilder
		.setCancelable(false)
		.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int arg1) {

				// Each group needs a checked button. With none checked the id is -1 and no
				// RadioButton is found.
				int selectId    = groupViagem.getCheckedRadioButtonId();
				int selectTempo = groupTempo.getCheckedRadioButtonId();
				int selectBus   = groupBus.getCheckedRadioButtonId();


				radioButtonViagem = (RadioButton) view1.findViewById(selectId);
				radioButtonTempo  = (RadioButton) view1.findViewById(selectTempo);
				radioButtonBus = (RadioButton) view1.findViewById(selectBus);

				// The mapping compares displayed labels, so the texts in dialog_avaliacao must
				// match exactly. Trip is Boa 3, Normal 2, other 1. Weather is Ensolarado 2, other
				// 1. Bus is Vazio 1, Normal 2, other 3.
				if(radioButtonViagem.getText().equals("Boa")){
					notaViagem = 3;									
				}

				else if(radioButtonViagem.getText().equals("Normal")){
					notaViagem = 2;
				}
				else{
					notaViagem = 1;
				}
				if(radioButtonTempo.getText().equals("Ensolarado")){
					notaTempo = 2;							
				}
				else{
					notaTempo = 1;
				}
				if(radioButtonBus.getText().equals("Vazio")){
					notaBus = 1;									
				}				
				else if(radioButtonBus.getText().equals("Normal")){
					notaBus = 2;
				}
				else{
					notaBus = 3;
				}
				System.out.printf("Nota: %d", notaViagem);
				joinData(hora, distancia, speed, notaViagem, notaTempo, notaBus, carorbus, MainActivity.this.android_id, aux_linha);
			}
		});

		AlertDialog alertD = alertBuilder.create();
		alertD.show();   
	}
	
	/**
	 * This method is responsible to create the data class and get all 
	 * the information that will be transmitted to the server.
	 * 
	 * @param hora
	 *            - Total time that the use used on the route 
	 * @param distancia
	 *            - The total distance that the user travelled
	 * @param velocidade
	 *            - The speed that the user had
	 * @param notaViagem        
	 *            - How the user classified his travel
	 * @param notaTempo
	 *            - How the user classified the weather during travel
	 * @param notaBus
	 *            - How the user classified the transport 
	 * @param carorbus
	 *            - The type of transport 
	 * @param android_id
	 *            - Google Company id that each smartphone has
	 *  @param linha
	 *            - The id of the line that the user used
	 *            
	 */
	private void joinData(Double hora, Double distancia, Double velocidade,
			int notaViagem, int notaTempo, int notaBus, int carorbus, String android_id, String linha) {
	
		DataGOTrack dgt = new DataGOTrack( hora, distancia, velocidade, notaViagem, notaTempo, notaBus, carorbus, android_id, linha);

		// Sends the summary together with the point lists and times of the route that just ended.
		SendData send = new SendData(this, netOp, latPoints, lngPoints, routeSaveTime);
		send.execute(dgt);
		
	}
	
		
	
	private void readData () 
	{
		database.open();
	
		Cursor cursor = database.getAllDate();
		cursor.moveToFirst();
		int id = cursor.getColumnIndex("_id");
		cursor.getString(id);
		
		database.close();
	}

}
