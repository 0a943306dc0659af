/*
 * Shows one day's baseball games in a swipe-to-refresh list. onCreateView turns the "date"
 * argument into a day, month and year, and builds the scoreboard JSON address from them.
 * CargarPartidos fetches that JSON through the app's Volley queue and parses each game into a
 * Partido, replacing the list and adapter on each success. Loads start from a timer that onResume
 * starts and onPause cancels, from the swipe gesture, and from the reconnect button. Live games go
 * to the top of the list, and times in multi-game responses are converted from New York time to
 * the device's zone.
 */
package com.peltatix.clasicomundial.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.peltatix.clasicomundial.AppController;
import com.peltatix.clasicomundial.R;
import com.peltatix.clasicomundial.adapter.CustomAdapter;
import com.peltatix.clasicomundial.model.Partido;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * doBack is the callback this fragment gives to MainActivity when onViewCreated registers it.
 */
public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, MainActivity.OnBackPressedListener {
	// Log tag
	public static final String TAG = "HomeFragment";

	private RecyclerView listView;
	private CustomAdapter adapter;
	/**
	 * Overwritten in onCreateView from the computed day before any load, since loading starts in
	 * onResume after the view exists.
	 */
	private String url = "http://mlb.mlb.com/gdcross/components/game/mlb/year_2015/month_09/day_19/master_scoreboard.json";
	private ProgressDialog pDialog;
	private RelativeLayout mLoading;
	private RelativeLayout mNoData;
	/**
	 * Replaced by a fresh list, together with a new adapter, on each successful response.
	 */
	private List<Partido> partidosList = new ArrayList<Partido>();
	/**
	 * The day being shown; they build the request address and are the value each game's
	 * original_date must match.
	 */
	int day, month, year;
	private String date;
	protected Activity mActivity;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private Timer autoUpdate;
	private Button btnReconectar;
	/**
	 * Auto-refresh period in milliseconds: 60000 ms is one load per minute.
	 */
	private static int TIEMPO_REFRESH = 60000;

	DateFormat format_fecha = new SimpleDateFormat("yyyy/MM/dd hh:mm");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Get tracker.
		((AppController) getActivity().getApplication()).getDefaultTracker();
	
	}
	
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Offset argument: the shown day is the base day plus (date - 1) days, so 1 means the base
		// day itself, 2 the next day and 0 the day before.
		int i_dia = getArguments().getInt("date");
		
		Date hoy = new Date();
		Calendar calendar_mlb = Calendar.getInstance();
		calendar_mlb.set(2017, Calendar.MARCH, 23); 
		// Deprecated Date constructor, with the year counted from 1900 and the month from 0.
		// Before this fixed start, day counting begins at the fixed date set below; from then on
		// it begins at today.
		Date inicio = new Date(117, 2, 6);
		Calendar calendar = Calendar.getInstance();
		
		
		if(hoy.before(inicio)) {
			calendar.set(2017, Calendar.MARCH, 6);
		}else{
		Date currentDate = calendar.getTime(); // Now use today date.
		calendar.setTime(currentDate); 
		}
		
				
		// For example, i_dia = 3 gives two days after the base, and DAY_OF_YEAR rolls over into
		// the next month or year as needed.
		calendar.add(Calendar.DAY_OF_YEAR, i_dia -1);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar months are zero-based, so one is added for the address and for the
		// original_date comparison.
		month = calendar.get(Calendar.MONTH) + 1;
		year = calendar.get(Calendar.YEAR);
		
		
		 // Days before the second fixed date use the feed path with the "int" game segment and
		 // later days use the "mlb" segment; both pad month and day to two digits, so month 4
		 // becomes "04".
		 if(calendar.before(calendar_mlb)){
		
		 url = "http://mlb.mlb.com/gdcross/components/game/int/year_" + year + "/month_" + String.format("%02d", month) + "/day_" + String.format("%02d", day) + "/master_scoreboard.json";
		} else {
		 url = "http://www.mlb.com/gdcross/components/game/mlb/year_" + year + "/month_" + String.format("%02d", month) + "/day_" + String.format("%02d", day) + "/master_scoreboard.json";
		 }

		View rootView = inflater.inflate(R.layout.fragment_home, container,
				false);

		mSwipeRefreshLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.swipe_refresh_layout);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.blue,
				R.color.blue, R.color.blue);

		// Find list and loading views
		mLoading = (RelativeLayout) rootView.findViewById(R.id.loadingPanel);
		mNoData = (RelativeLayout) rootView.findViewById(R.id.no_data);

		listView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
		adapter = new CustomAdapter(getContext(),
				partidosList);
		listView.setAdapter(adapter);
		listView.setLayoutManager(new LinearLayoutManager(getContext()));

		btnReconectar = (Button) rootView
				.findViewById(R.id.btnReconectar);
		// The button becomes visible only after a failed load that was not a 404, and the next
		// success hides it again.
		btnReconectar.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// vuelve a cargar los partidos
				
				CargarPartidos();
				
			}
			
		});
		return rootView;
	}

	@Override
	public void onRefresh() {
		mSwipeRefreshLayout.setRefreshing(true);

		CargarPartidos();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Actualiza el fragmento cada "X" minutos
		autoUpdate = new Timer();
		// Delay 0 runs the first load at once, then every TIEMPO_REFRESH ms. Timer runs its tasks
		// on a background thread, so each load is posted to the main thread.
		autoUpdate.schedule(new TimerTask() {
			@Override
			public void run() {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						CargarPartidos();
					}
				});
			}
		}, 0, TIEMPO_REFRESH); // time here in milliseconds
	}
	
	

	/**
	 * Queues one GET for url. The response listener rebuilds partidosList from the JSON, and the
	 * error listener ends the loading state.
	 */
	private void CargarPartidos() {
		JsonObjectRequest partidosReq = new JsonObjectRequest(url, 
		
				new Response.Listener<JSONObject>() {

					
					
					@Override
					public void onResponse(JSONObject response) {
						
						btnReconectar.setVisibility(View.GONE);

						
						// Each success starts from an empty list and a new adapter, so games from
						// the previous load do not stay shown.
						partidosList = new ArrayList<Partido>();
						adapter = new CustomAdapter(getContext(),
								partidosList);
						listView.setAdapter(adapter);
						
						
						// Counts the games that pass the day filter; the no-data panel is hidden
						// only when the count is above zero.
						int contador = 0;
						hideLoading();
						if (mSwipeRefreshLayout.isRefreshing()) {
							mSwipeRefreshLayout.setRefreshing(false);
						}
						
						// A missing key or wrong type ends parsing here. Games added before the
						// failure stay in the list, and the adapter is still notified below.
						try {
							JSONObject data = response.getJSONObject("data");

							JSONObject games = data.getJSONObject("games");
							JSONArray game = null;
							
						// "game" is an array for several games and a single object for one game
						try{ game = games.getJSONArray("game");
						}catch (Exception e){}
						 
						// Single-game response. The time is shown as the feed gives it, without
						// conversion, and a Delayed status gets no score or count.
						if(game == null){
							JSONObject part = games.getJSONObject("game");
							Partido partido = new Partido();
							// Read only so that getInt throws on a missing or non-numeric value,
							// which aborts parsing of this response.
							part.getInt("home_league_id");
							String descr =  part.getString("description");
							String original_date = part.getString("original_date");
							
							
							// A game is kept when its original_date equals the shown day in
							// yyyy/MM/dd form (year + "/04/05" for day 5 of month 4), or when its
							// description contains "ppd".
							if(original_date.trim().equals(year + "/"+  String.format("%02d", month )+"/"+ String.format("%02d", day))||descr.contains("ppd")){
								
								String tipo = part.getString("game_type");
								
								partido.setTipo_juego(tipo);
								
								
								contador ++;
								partido.setEquipo_casa(part
										.getString("home_team_name"));
								partido.setEquipo_visitante(part
										.getString("away_team_name"));
								// getIdentifier returns 0 when no drawable has that name; a team
								// id of 12 looks up equipo12.
								partido.setLogo_casa(getResources().getIdentifier(
										"equipo" + part.getInt("home_team_id"),
										"drawable",
										getActivity().getPackageName()));
								partido.setLogo_visita(getResources().getIdentifier(
										"equipo" + part.getInt("away_team_id"),
										"drawable",
										getActivity().getPackageName()));
								partido.setCasa_id(part.getString("home_file_code"));
								partido.setVisitante_id(part.getString("away_file_code"));

								partido.setUrl(part.getString("game_data_directory"));
								JSONObject status = part.getJSONObject("status");

								String statusStr = status.getString("status");
								partido.setHora(part.getString("time") + " "
										+ part.getString("ampm"));
								partido.setEstado(statusStr);
								
								Integer series_num = part.optInt("series_num");
								
								// Series wins are set only for game types D, W and L with
								// series_num from 1 to 7. optInt yields 0 for a missing key, which
								// fails the range check.
								if ( (tipo.equals("D")||tipo.equals("W")||tipo.equals("L")) && series_num > 0 &&series_num < 8 && series_num != null){
									partido.setGanados_casa(part.optInt("home_win"));
									partido.setGanados_visita(part.optInt("away_win"));
								}
								
								// Scores are read only for statuses that carry a line score: in
								// progress, completed, final, game over or under challenge.
								if (statusStr.trim().equals("In Progress")
										|| statusStr.trim().contains("Completed")
										|| statusStr.trim().equals("Final")
										|| statusStr.trim().equals("Game Over")
										|| statusStr.trim().contains("Challenge")) {


									JSONObject linescore = part.getJSONObject("linescore");
									if (linescore!= null){
										JSONObject r = linescore.getJSONObject("r");


										partido.setRun_casa(r.getInt("home"));

										partido.setRun_visitante(r.getInt("away"));
									}


								}

								// The count, inning half and runners apply only while play is
								// live. The half uses the "alto" drawable for top_inning "Y" and
								// "bajo" otherwise.
								if (statusStr.trim().equals("In Progress")
										|| statusStr.trim().contains("Challenge")) {

									partido.setInning(status.getInt("inning"));

									partido.setTop_inning(status.getString("top_inning").trim().equals("Y") ? getResources().getIdentifier("alto", "drawable" , getActivity().getPackageName()) : getResources().getIdentifier("bajo", "drawable" , getActivity().getPackageName()));

									partido.setOuts(status.getInt("o"));

									partido.setStrikes(status.getInt("s"));

									partido.setBalls(status.getInt("b"));
									JSONObject runners = part.getJSONObject("runners_on_base");
									int resID = getResources().getIdentifier("base" + runners.getInt("status") , "drawable" , getActivity().getPackageName());

									partido.setBases(resID);


								}
								// Live or challenged games are inserted at the front, so the last
								// one parsed ends up first; other games keep feed order.
								if (partido.getEstado().trim().equals("In Progress")|| statusStr.trim().contains("Challenge")) {
									partidosList.add(0, partido);
								} else {
									partidosList.add(partido);
								}

							}


							if(contador > 0) mNoData.setVisibility(View.GONE);
							
						}else{
						// Multi-game response. An exception outside the inner try blocks stops the
						// loop, and the games added before it remain.
						for (int i = 0; i < game.length(); i++) {

							JSONObject part = game.getJSONObject(i);
							Partido partido = new Partido();
							part.getInt("home_league_id");
							String descr =  part.getString("description");
							{
								String tipo = part.getString("game_type");
								partido.setTipo_juego(tipo);
								Integer series_num = part.optInt("series_num");

								if ( (tipo.equals("D")||tipo.equals("W")||tipo.equals("L")) && series_num > 0 &&series_num < 8 && series_num != null) {
									// Wins are shown only when the two teams' records agree. For
									// example, home_win 3 with away_loss 3 and away_win 2 with
									// home_loss 2 sets 3 and 2.
									if (part.optInt("away_win") == part.optInt("home_loss") && part.optInt("home_win") == part.optInt("away_loss")){
										partido.setGanados_casa(part.optInt("home_win"));
										partido.setGanados_visita(part.optInt("away_win"));
									}
								}

							}


							String original_date = part.getString("original_date");
							
							if (original_date.trim().equals(year + "/"+  String.format("%02d", month )+"/"+ String.format("%02d", day))||descr.contains("ppd"))
							{
								contador ++;
							partido.setEquipo_casa(part
									.getString("home_team_name"));
							partido.setEquipo_visitante(part
									.getString("away_team_name"));
							
							
							partido.setLogo_casa(getResources().getIdentifier(
									"equipo" + part.getInt("home_team_id"),
									"drawable",
									getActivity().getPackageName()));
							
							partido.setLogo_visita(getResources().getIdentifier(
									"equipo" + part.getInt("away_team_id"),
									"drawable",
									getActivity().getPackageName()));
							
							partido.setCasa_id(part.getString("home_file_code"));
							partido.setVisitante_id(part
									.getString("away_file_code"));

								partido.setUrl(part.getString("game_data_directory"));
							JSONObject status = part.getJSONObject("status");

							String statusStr = status.getString("status");
							// Feed times are New York times; convertirATimeZone shows them in the
							// device's zone.
							String hora = convertirATimeZone(part.getString("time") + " " + part.getString("ampm"));
									
									partido.setHora(hora);
							partido.setEstado(statusStr);
							
							// This branch also reads the score for Delayed games. A missing
							// linescore or r key is swallowed, so the game still appears, just
							// without runs.
							if (statusStr.trim().equals("In Progress")
									|| statusStr.trim().contains("Delayed")
							 		||statusStr.trim().contains("Completed")
							 		|| statusStr.trim().equals("Final")
							 		||statusStr.trim().equals("Game Over")
									|| statusStr.trim().contains("Challenge")) {
								try{
								JSONObject linescore = part.getJSONObject("linescore");
								if (linescore!= null){
								JSONObject r = linescore.getJSONObject("r");
								

								partido.setRun_casa(r.getInt("home"));

								partido.setRun_visitante(r.getInt("away"));
								}
								}catch (Exception e){}

							}
							
							if (statusStr.trim().equals("In Progress")
									|| statusStr.trim().contains("Delayed")
									|| statusStr.trim().contains("Challenge")) {
								// Errors are swallowed here so a game with partly missing live
								// fields is still listed. Setters that ran before the failure keep
								// their values.
								try {

									partido.setInning(status.getInt("inning"));
									partido.setTop_inning(status.getString(
											"top_inning").trim()
											.equals("Y") ? getResources().getIdentifier(
											"alto", "drawable",
											getActivity()
													.getPackageName())
											: getResources().getIdentifier(
													"bajo",
													"drawable",
											getActivity()
													.getPackageName()));
									partido.setOuts(status.getInt("o"));
									partido.setStrikes(status.getInt("s"));
									partido.setBalls(status.getInt("b"));
									JSONObject runners = part
											.getJSONObject("runners_on_base");
									int resID = getResources().getIdentifier(
											"base"
													+ runners
															.getInt("status"),
											"drawable",
									getActivity().getPackageName());
									

									partido.setBases(resID);
								} catch (Exception e) {
								}

							}
							if (partido.getEstado().trim().equals("In Progress")|| statusStr.trim().contains("Challenge")) {
								partidosList.add(0, partido);
							} else {
								partidosList.add(partido);
							}
							
						
		

							}
						}
						// Only hides the panel. Nothing in this class makes it visible again, so
						// once hidden it stays hidden after later empty responses.
						if(contador > 0) mNoData.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// notify data changes to list adapater
					adapter.notifyDataSetChanged();
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					
					// The swipe spinner stops on every error. A 404 means no scoreboard exists for
					// that day and just ends loading; any other HTTP status, or no response at
					// all, shows the reconnect button (the auto-refresh also tries again).
					if (mSwipeRefreshLayout.isRefreshing()) {
						mSwipeRefreshLayout.setRefreshing(false);
					}
					if (error.networkResponse != null && error.networkResponse.statusCode == 404) {
						hideLoading();
					} else {
						hideLoading();
						TextView tv = (TextView) mNoData
								.findViewById(R.id.tvMensaje);
						tv.setText(getString(
								R.string.no_conexion));
						
						btnReconectar.setVisibility(View.VISIBLE);

					}
					
					

				}
			});

		// A 5000 ms timeout with 0 retries sends one slow or failed attempt straight to the error
		// listener.
		partidosReq.setRetryPolicy(new DefaultRetryPolicy(5000,
				0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		
		// The tag is TAG followed by a random number, giving each request its own tag.
		AppController.getInstance().addToRequestQueue(partidosReq,
				TAG + (Double.toString(Math.random())));
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	/**
	 * Runs on success and on every error, so after the first load the loading panel stays hidden
	 * during later refreshes.
	 */
	private void hideLoading() {
		// Hide progress dialog
		if (pDialog != null) {
			pDialog.dismiss();
			pDialog = null;
		}
		mLoading.setVisibility(View.GONE);
	}



	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		// A cancelled Timer cannot schedule again, which is why onResume creates a new one each
		// time.
		autoUpdate.cancel();
		AppController.getInstance().cancelPendingRequests(TAG);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		AppController.getInstance().cancelPendingRequests(TAG);
		super.onDestroy();
	}
	

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		// Registration lets MainActivity route Back presses to doBack.
		super.onViewCreated(view, savedInstanceState);

		((MainActivity) getActivity()).setOnBackPressedListener(this);
	}

	// Converts a New York time ("hh:mm aa") to the device's time zone
	private String convertirATimeZone(String date) {

		// Locale.US keeps AM/PM parsing and output independent of the device language. The
		// formatter uses the device zone for both parse and format.
		SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm aa", Locale.US);
		
		Date hora=new Date();
		Date hoy=new Date();
		try {
			// Only hour, minute and AM/PM are parsed: "7:05 PM" gives a Date whose getHours is 19.
			hora = outputFormat.parse(date);
			
		} catch (Exception e) {
			// A time that is not in hour:minute form (a placeholder) is shown as the feed gives it.
			return date;
		}
		
		
		
		// Puts that clock time on today's date in New York, so today's daylight saving offset
		// applies.
		Calendar estDate = new GregorianCalendar(TimeZone.getTimeZone("America/New_York"));
		estDate.set(Calendar.HOUR_OF_DAY, hora.getHours());
		estDate.set(Calendar.MINUTE, hora.getMinutes());
		
		estDate.set(Calendar.YEAR, hoy.getYear() + 1900);
		estDate.set(Calendar.MONTH, hoy.getMonth());
		estDate.set(Calendar.DAY_OF_MONTH, hoy.getDate());
		
		estDate.set(Calendar.SECOND, hora.getSeconds());
		// you can get seconds by adding  "...:ss" to it
		Calendar localDate = new GregorianCalendar(TimeZone.getDefault());
		// Same instant, seen in the device zone: "07:05 PM" in New York becomes "04:05 PM" on a
		// device set to Los Angeles time.
		localDate.setTimeInMillis(estDate.getTimeInMillis());
		
		String formateada = outputFormat.format(localDate.getTime());
			
		
		return formateada;

	}
	
	@Override
	public void doBack() {
		// Opens the home screen as a new task, sending the app to the background instead of
		// leaving this screen.
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_HOME);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}
	
}
