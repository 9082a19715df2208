/*
 * Logs in to a tracking server and uploads trips stored in the local database, sharing one static
 * HTTP client and its cookie store across every caller. A login first fetches the base URL to
 * collect cookies, then posts the credentials if no unexpired "ci_session_cm" cookie is present
 * yet. Uploading walks every saved trip, adds its route points, builds a JSON document and posts
 * each one over the same client, so the session cookies travel with every request. The responses
 * and entities of the latest request are kept in instance fields and overwritten by each call.
 */
package com.go.router.NetworkOperations;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cz.msebera.android.httpclient.Consts;
import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.ProtocolException;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.cookie.Cookie;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.impl.client.DefaultRedirectStrategy;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.protocol.HttpContext;
import cz.msebera.android.httpclient.util.EntityUtils;

import com.go.router.helper.DatabaseConector;
import com.go.router.model.MyObject;
import com.go.router.model.TracksPoint;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkOperations {
	public static  final String MAIN_URL="https://tracking-server.example";
	/**
	 * Single shared instance; the constructor is private, so every caller must go through
	 * getNetworkOperations.
	 */
	private static NetworkOperations networkOp=null;
	/**
	 * Static so that the cookie store survives across calls; doLogin swaps in a fresh client,
	 * which drops any cookies and settings held by the previous one.
	 */
	private static DefaultHttpClient httpclient;	
	private String username;
	private String password;
	private Context context; 
	/**
	 * Only the most recent request's entity and response are kept here; every request method
	 * overwrites them.
	 */
	private HttpEntity entity;
	private HttpResponse response;
	private List<TracksPoint> trackPoint;
	private String id_customer;
	private String id_own;
	private DatabaseConector database;
	private String id;
	private String data;
	private String destino;
	private String saida;
	private String vagas;
	private String id_carona;

	private NetworkOperations(){		
	}	
	/**
	 * Creates the instance and the client once, then rebinds the context on every call, so the
	 * last caller's context is the one isOnline uses.
	 */
	public static NetworkOperations getNetworkOperations(Context context){
		if(networkOp==null){
			networkOp=new NetworkOperations();		
		}
		networkOp.setContext(context);
		if(httpclient==null){
			httpclient=new DefaultHttpClient();
			httpclient.log.enableDebug(true);
		} 
		
		return networkOp;
	}

	public String getUrl(){
		// A JVM system property named "go.router.url" overrides MAIN_URL; with none set, MAIN_URL
		// is returned unchanged.
		return System.getProperty("go.router.url", MAIN_URL);
	}
	public boolean isOnline() {
		ConnectivityManager cm = 
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A null active network (for example airplane mode) counts as offline, as does a network
		// that is present but not connected.
		return (netInfo != null && netInfo.isConnected());
	}
	public Boolean haveLogin(){

		// Inspects only the cookies already held by the shared client and makes no request, so it
		// reports true only while a previous login's cookie has not expired.
		return isCookieCI_Session(getCookies());
	}
	private void setContext(Context context) {
		this.context=context;
	}
	public Boolean doLogin(String username, String password){	
		this.username=username;
		this.password=password;
		return doLogin();
	}
	/**
	 * Returns false when offline or when any exception escapes the steps below; it returns true
	 * only if the session cookie is present and unexpired afterwards.
	 */
	private Boolean doLogin() {
		Boolean b=false;
		DefaultHttpClient defaultHttpClient=null;

		if(isOnline()){
			defaultHttpClient=new DefaultHttpClient();
			try {
				// Replacing the shared client starts from an empty cookie store, so a stale
				// session cannot make the check below pass; a strategy set earlier by
				// redirectStrategy no longer applies.
				httpclient=defaultHttpClient;
				// The first GET may already yield a valid session cookie (for example a remembered
				// login), in which case the credential post is skipped.
				httpGetRequestion(httpclient);  
				// get cookies 
				if(isCookieCI_Session(getCookies())){
					b=true;
				}else{
					System.out.println("Initial set of cookies:");
					List<Cookie> cookies =  getCookies();
					if (cookies.isEmpty()) {
						System.out.println("None");
					} else {
						for (int i = 0; i < cookies.size(); i++) {
							System.out.println("- " + cookies.get(i).getName());
						}
					}
					// Posts the credentials stored by the public doLogin; the response body is
					// discarded and success is judged purely by the cookies that follow.
					httpGetPost();
					if(isCookieCI_Session(getCookies())){
						b=true;
					}else{
						b=false;
					}
				}
			} catch (Exception e) {			
				e.printStackTrace();
			}		
		}
		return b;
	}
	// requests the main page so the client receives the session cookies
	private void httpGetRequestion(DefaultHttpClient defaultHttpClient){
		HttpGet httpget = new HttpGet(getUrl());
		try {
			// Exceptions are only printed, so a failed request leaves the fields holding the
			// previous response.
			response = defaultHttpClient.execute(httpget);
			entity = response.getEntity(); 
			// Consuming the entity releases the connection so the same client can run the next
			// request.
			EntityUtils.consume(entity);		
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}  
	}

	/**
	 * Builds a trip object from the given values and attaches every route point that db.readRoute
	 * returns for the trip id, in cursor order; a route with no rows gives an empty list.
	 */
	public static MyObject createMyObject(double time, double dist,
			double speed, int notaViagem,int notaTempo, int notaBus,
			int carorbus, DatabaseConector db, int id, String android_id, String linha) {
		MyObject myObj=new MyObject(time, dist, speed, notaViagem, notaTempo, notaBus, carorbus, android_id, linha);
		List<TracksPoint> track_point=new ArrayList<TracksPoint>();
		Cursor cursorRoute= db.readRoute(id);
		cursorRoute.moveToFirst();
		int latitude;
		int longitude;
		int timePerPoint;
		TracksPoint objTrackPoint;
		// The loop is bounded by getCount rather than by moveToNext, so it runs zero times on an
		// empty cursor even though moveToFirst was called.
		for(int j=0; j < cursorRoute.getCount(); j++){
			latitude=cursorRoute.getColumnIndex("latitude");
			longitude=cursorRoute.getColumnIndex("longitude");
			timePerPoint=cursorRoute.getColumnIndex("time");
			// Latitude and longitude are read as doubles and the timestamp as a string, matching
			// the JSON fields built in sendData.
			objTrackPoint=new TracksPoint(cursorRoute.getDouble(latitude), cursorRoute.getDouble(longitude), cursorRoute.getString(timePerPoint));
			track_point.add(objTrackPoint);
			cursorRoute.moveToNext();
		}
		cursorRoute.close();
		myObj.setList(track_point);
		return myObj;
	}
	/**
	 * Opens the database, posts every stored trip, and returns true only if every post got a 2xx
	 * reply; an empty table posts nothing and returns true.
	 */
	public boolean sendData(DatabaseConector db) {
		MyObject myOb;
		int id;
		int time;
		int dist;
		int speed;
		
		int notaViagem;
		int notaTempo;
		int notaBus;
		int carorbus;		
		int linha;
		int id_android;
		
		int aux_id;
		double aux_time;
		double aux_dist;
		double aux_speed;
		String aux_linha;
		int  aux_notaViagem;
		int  aux_notaTempo;
		int  aux_notaBus;
		int  aux_carorbus;
		String android_id;
		// Starts true and is only ever cleared, so a single failed trip makes the overall result
		// false while later trips are still sent.
		boolean enviado = true;
		
		database=db;
		database.open();
		Cursor cursor= database.getAllDate();
		cursor.moveToFirst();
		for(int i=0; i < cursor.getCount(); i++){
			id= cursor.getColumnIndex("_id");
			time=cursor.getColumnIndex("time");
			dist=cursor.getColumnIndex("distancia");
			speed=cursor.getColumnIndex("velocidade");

			notaViagem=cursor.getColumnIndex("notaViagem");
			notaTempo=cursor.getColumnIndex("notaTempo");
			notaBus=cursor.getColumnIndex("notaBus");
			carorbus=cursor.getColumnIndex("carorbus");
			id_android=cursor.getColumnIndex("id_android");
			linha=cursor.getColumnIndex("linha");

			aux_id=cursor.getInt(id);
			aux_time=cursor.getDouble(time);
			aux_dist=cursor.getDouble(dist);			
			aux_speed=cursor.getDouble(speed);
			aux_notaViagem=cursor.getInt(notaViagem);
			aux_notaTempo=cursor.getInt(notaTempo);
			aux_notaBus=cursor.getInt(notaBus);
			aux_carorbus=cursor.getInt(carorbus);
			android_id=cursor.getString(id_android);
			aux_linha=cursor.getString(linha);

			// The same open database is passed in so createMyObject can read this trip's route
			// rows by its "_id".
			myOb=createMyObject(aux_time, aux_dist,aux_speed,aux_notaViagem,aux_notaTempo,
					aux_notaBus,aux_carorbus, database, aux_id, android_id, aux_linha);
			if(myOb!=null){

				//objeto usado para enviar  dados sobre a viagem
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("id_android", myOb.getAndroid_id());
					jsonObject.put("time", myOb.getTime());
					jsonObject.put("distance", myOb.getDist());					
					jsonObject.put("speed", myOb.getVel());
					jsonObject.put("rating", myOb.getNotaViagem());
					jsonObject.put("linha", myOb.getLinha());
					jsonObject.put("car_or_bus", myOb.getCarOrBus());
					jsonObject.put("rating_weather", myOb.getNotaTempo());
					jsonObject.put("rating_bus", myOb.getNotaBus());
					
					JSONArray jsonArrayTrack = new JSONArray();
					List<TracksPoint> list=myOb.getList();
					if(list!=null){
						JSONObject jsonTrack;
						for(TracksPoint obj: list){
							jsonTrack = new JSONObject();
							jsonTrack.put("latitude", obj.getLat());
							jsonTrack.put("longitude", obj.getLng());
							jsonTrack.put("time", obj.getData());

							jsonArrayTrack.put(jsonTrack);
						}  
					}
					jsonObject.put("tracks_points", jsonArrayTrack);		

					// A failure here does not stop the loop; the remaining trips are still
					// attempted.
					if (!sendData(jsonObject)) enviado = false;
				} catch (JSONException e) {
					return false;
				}
			}

			cursor.moveToNext();
		}
		cursor.close();
		database.close();
		return enviado;
	}
	/**
	 * Repeats the base-URL GET before every upload, so cookies are refreshed on the shared client
	 * before the JSON post.
	 */
	private boolean sendData(JSONObject jsonObject){  
		boolean send=false;

		httpGetRequestion(httpclient);  
		try {
			send=httpGetPostRoute(jsonObject);


		} catch (Exception e) {			
			e.printStackTrace();
		}	
		return send;

	}
	private boolean httpGetPostRoute(JSONObject obj) { 
		HttpPost httpPost = new HttpPost(getUrl()+"/go/go_track/record/");
		try {
			String json = obj.toString();

			StringEntity se = new StringEntity( json); 
			httpPost.setEntity(se);
			httpPost.setHeader("Accept", "application/json");
			httpPost.setHeader("Content-type", "application/json");

			response = httpclient.execute(httpPost);
			entity = response.getEntity(); 
			EntityUtils.consume(entity);		
			// Integer division keeps only the status class; for example, 201 / 100 = 2 succeeds,
			// while 302 / 100 = 3 and 500 / 100 = 5 fail.
			return response.getStatusLine().getStatusCode() / 100 == 2;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}  
		return false;
	}
	/**
	 * Sends the username and password as a UTF-8 form post over the shared client so the reply's
	 * cookies land in its store.
	 */
	private void httpGetPost()  {
		HttpPost httpPost = new HttpPost(getUrl()+"/restful/sign_in_restful/send");
		try {
			httpPost.setEntity ( new UrlEncodedFormEntity (getNameValuePair ())) ;
			httpPost.setEntity ( new UrlEncodedFormEntity ( getNameValuePair( ), Consts.UTF_8));
			response = httpclient.execute(httpPost);
			entity = response.getEntity(); 
			EntityUtils.consume(entity); 
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 


	}
	private List<NameValuePair> getNameValuePairRoute(int d, String time){


		List<NameValuePair> nvps = new  ArrayList<NameValuePair>();
		nvps.add( new BasicNameValuePair( "time", time)) ;
		nvps.add( new BasicNameValuePair( "distance", String.valueOf(d))) ;
		nvps.add( new BasicNameValuePair( "speed", "20")) ;

		nvps.add( new BasicNameValuePair( "rating", "2")) ;
		nvps.add( new BasicNameValuePair( "car_or_bus", "0")) ;
		return nvps;


	}
	/**
	 * The remember flag is always sent as "TRUE"; the username and password come from the fields
	 * set by the public doLogin.
	 */
	private List<NameValuePair> getNameValuePair(){

		List<NameValuePair> nvps = new  ArrayList<NameValuePair>();
		nvps.add( new BasicNameValuePair( "sign_in_username_email", username)) ;
		nvps.add( new BasicNameValuePair( "sign_in_password", password)) ;
		nvps.add( new BasicNameValuePair( "sign_in_remember", "TRUE")) ;
		return nvps;


	}
	/**
	 * Returns the cookies of whichever client is currently shared, so the result changes after
	 * doLogin replaces it.
	 */
	public List<Cookie> getCookies(){
		return httpclient.getCookieStore().getCookies();
	}
	private boolean isCookieCI_Session_Track(List<Cookie> cookies) {    	
		for(int i=0; i< cookies.size(); i++){
			System.out.println(cookies.get(i).getName());
			if(cookies.get(i).getName().contentEquals("ci_session")){
				Date expiry=cookies.get(i).getExpiryDate();
				System.out.println(expiry);
				if(expiry!=null && expiry.after(new Date())){
					return true;
				}
			}
		}

		return false;
	}
	/**
	 * Matches only the exact name "ci_session_cm"; a cookie with no expiry date (a session cookie)
	 * or one that has already expired is treated as absent.
	 */
	private boolean isCookieCI_Session(List<Cookie> cookies) {    	
		for(int i=0; i< cookies.size(); i++){
			System.out.println(cookies.get(i).getName());
			if(cookies.get(i).getName().contentEquals("ci_session_cm")){
				Date expiry=cookies.get(i).getExpiryDate();
				System.out.println(expiry);
				if(expiry!=null && expiry.after(new Date())){
					return true;
				}
			}
		}

		return false;
	}
	/**
	 * Applies to the current shared client only, so it must be called after doLogin to affect the
	 * client used for later requests.
	 */
	public void redirectStrategy(){
		httpclient.setRedirectStrategy(new DefaultRedirectStrategy() {                
			public boolean isRedirected(HttpRequest request, HttpResponse response, HttpContext context) {                        
				boolean isRedirect=false;
				try {
					isRedirect = super.isRedirected(request, response, context);
				} catch (ProtocolException e) {
					e.printStackTrace();
				}
				if (!isRedirect) {
					int responseCode = response.getStatusLine().getStatusCode();
					// The default strategy's answer is kept when it already redirects; otherwise
					// any 301 or 302 is followed regardless of the request method, for example
					// after a POST.
					if (responseCode == 301 || responseCode == 302) {
						return true;
					}
				}
				return isRedirect;
			}
		}); 
	}
}
