/*
 * Lists the device's non-system installed apps, or its running processes, in one ListView, asks
 * ActivityManager to kill their background processes, and reports free memory in a toast and a
 * text view. Each AsyncTask resets shared lists on the UI thread in onPreExecute, fills them or
 * issues kills in doInBackground, then binds an adapter, sets flags and calls showAvailableMemory
 * in onPostExecute. The flags isInstalled, isTouch, isRunTouch, isAllKill, isAllRunKill and
 * intialAllRunKill are shared by the click handlers, tasks and adapter. They decide which task a
 * button starts, which kill list a checkbox edits and which toast text appears. Checkbox clicks
 * edit the kill lists by row position, so each kill list must stay index-aligned with its appItem
 * list.
 */
package com.sollenex.softlab.checkmemory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class MemoryActivity extends Activity {
	final static String TAG = "MemoryActivity";
	final static String PACKAGE = "com.sollenex.softlab.checkmemory";
	/**
	 * Bytes per MB, so a raw byte count divided by it gives whole megabytes: 2147483648 / DIV is
	 * 2048.
	 */
	final static long DIV = 1024 * 1024; 
	AdView adView;
	/**
	 * Rows of the installed-app list; index i here names the same package as index i in
	 * appListforKill.
	 */
	ArrayList<appItem> appList;
	ArrayList<appItem> runAppList;
	/**
	 * Package names to kill; deselected rows hold the string "null" so positions stay aligned.
	 */
	ArrayList<String> appListforKill;
	ArrayList<String> appListforRunKill;
	/**
	 * One dialog is shared by every task of this activity. Each task shows it in onPreExecute and
	 * relies on a later onPostExecute to dismiss it. onDestroy dismisses it too.
	 */
	private ProgressDialog pDialog;
	
	/**
	 * Ad unit given to the banner that onCreate builds in code.
	 */
	private String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	
	killProcess killProcess;
	showInstalledProcess showInstalledProcess;
	killSelectedProcess killSelectedProcess;
	killSelectedProcess2 killSelectedProcess2;
	killRunningProcess killRunningProcess;
	showRunningProcess showRunningProcess;
	killSelectedRunProcess killSelectedRunProcess;

	static int cnt;
	/**
	 * Count of checked installed rows, reset to the full list size after each listing and moved by
	 * checkbox clicks; shown in the selective-clean toast.
	 */
	static int isSelectedNum;
	static int isSelectedRunNum;
	/**
	 * True after a full installed listing or clean, false after a selective one; picks the toast
	 * text in showAvailableMemory.
	 */
	boolean isAllKill;
	boolean isClean;
    /**
     * Set when an installed row is unchecked; makes the clean button kill only selected packages.
     */
    boolean isTouch;
    boolean isAllRunKill;
    
    boolean isRunTouch;
    /**
     * True while checkbox clicks and toasts should use the installed-app lists, false for the
     * running-process lists.
     */
    boolean isInstalled;
    /**
     * True right after a listing with nothing killed yet, which makes the toast read "Before
     * Clean".
     */
    boolean intialAllRunKill;
    
	static int startX;
	static int endX;
	
	TextView mAvalable;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		setContentView(R.layout.activity_memory);
		ImageButton cleanRunButton = findViewById(R.id.bt_run_clean);
		ImageButton cleanButton = findViewById(R.id.bt_clean);
		ImageButton exitButton = findViewById(R.id.bt_exit);
		mAvalable = findViewById(R.id.avalable);
		mAvalable.setText("");
		
		isInstalled = false;
		
		// The banner is created in code and appended to addLayout instead of being declared in the
		// layout.
		adView = new AdView(this);
		adView.setAdUnitId(adUnitId); 
	    adView.setAdSize(AdSize.BANNER); 

	    LinearLayout layout = findViewById(R.id.addLayout);
	    layout.addView(adView); 

	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
	    
		pDialog = new ProgressDialog(this);
		pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Not cancelable, so the back key cannot close the dialog while a task still runs.
		pDialog.setCancelable(false);
		
		// The first listing starts at once; its onPostExecute sets isAllKill and intialAllRunKill,
		// which the clean buttons read.
		showInstalledProcess = new showInstalledProcess();
		showInstalledProcess.execute();

		cleanRunButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After a running row was unchecked, only the still-selected names are killed;
				// otherwise a full kill runs if any listing or clean has finished.
				if (isRunTouch) {
					killSelectedRunProcess = new killSelectedRunProcess();
					killSelectedRunProcess.execute();
				} else {
					if(isAllRunKill || isAllKill || isInstalled){
						killRunningProcess = new killRunningProcess();
						killRunningProcess.execute();
					}
				}
				// Cleared after the task starts, so its later onPostExecute and any checkbox click
				// take the running-process branch.
				isInstalled = false;
				isTouch = false;
			}
		});
		
		cleanButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isTouch) {
					// Kill the selected apps in two halves
					killSelectedProcess = new killSelectedProcess(0, appListforKill.size()/2);
					killSelectedProcess.execute();
					killSelectedProcess2 = new killSelectedProcess2(appListforKill.size()/2, appListforKill.size());
					killSelectedProcess2.execute();
					
				} else {
					killProcess = new killProcess();
					killProcess.execute();
				}
				// Set after the tasks start but before their onPostExecute runs, so the toast uses
				// the installed-app branch.
				isInstalled = true;
				isRunTouch = false;
				intialAllRunKill = false;
			}
		});

		exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// The dialog may still be showing if a task is running, so it is closed before the window
		// goes away.
		pDialog.dismiss();
		super.onDestroy();
	}
	
	/**
	 * Field initializers run when the task object is built on the UI thread, so the services and
	 * ListView are fetched there, not in the background.
	 */
	public class showInstalledProcess extends AsyncTask<Void, Void, Void>{
		PackageManager pm = getPackageManager();
		ActivityManager activityManager =  (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		List<ApplicationInfo> packages ;
	    MyListAdapter adapter;	
	    ListView listView = findViewById(R.id.app_list);
	    String appName;
	    
		@Override
		protected void onPreExecute() {
			pDialog.setMessage("Loading...");
			pDialog.show();
			// The package list and fresh lists are made on the UI thread before doInBackground
			// runs; the adapter is bound to this run's new appList.
			packages = pm.getInstalledApplications(0);
			appListforKill = new ArrayList<String>();
			appList = new ArrayList<MemoryActivity.appItem>();
			adapter = new MyListAdapter(getApplicationContext(), appList, R.layout.list_row);
		}

		@Override
		protected Void doInBackground(Void... params) {
			for(ApplicationInfo packageInfo : packages) {
				// Non-system apps only
	        	if((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) {
	        		try {
		        		appName = (String) pm.getApplicationLabel
		                        (pm.getApplicationInfo
		                        (packageInfo.packageName, PackageManager.GET_UNINSTALLED_PACKAGES));
		        		
		        	
	                	// Both adds sit in one try, so a package whose lookup throws is left out
	                	// of both lists and their indexes stay aligned.
	                	appList.add(new appItem(pm.getApplicationIcon(packageInfo.packageName),
	                    	appName, packageInfo.packageName, true));
	        			appListforKill.add(packageInfo.packageName);
	        		} catch (PackageManager.NameNotFoundException e1) {
	        			e1.printStackTrace();}
	        		Log.d(TAG, "appname : " + appName + " package name : " + packageInfo.packageName);
	        	}
			}
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			isAllKill = true;
			// The adapter is attached only after the background loop has finished filling appList,
			// so the view never sees the list grow.
			listView.setAdapter(adapter);
			// Every row starts checked, so the selected count equals the list size.
			isSelectedNum = appList.size();
			intialAllRunKill = true;
			// isInstalled is still false from onCreate here, so showAvailableMemory takes its
			// running branch and, with intialAllRunKill true, shows "Before Clean".
			pDialog.dismiss();
			showAvailableMemory();
			// The installed list is on screen now, so its checkbox clicks edit appListforKill.
			isInstalled = true;
		}	
	}
	
	/**
	 * Rebuilds the installed list like showInstalledProcess and also kills every non-system
	 * package while it goes.
	 */
	public class killProcess extends AsyncTask<Void, Void, Void>{
		PackageManager pm = getPackageManager();
		ActivityManager activityManager =  (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		List<ApplicationInfo> packages ;
	    MyListAdapter adapter;	
	    ListView listView = findViewById(R.id.app_list);
	    String appName;
	    
		@Override
		protected void onPreExecute() {
			pDialog.setMessage("Memory Cleaning..."); 
			pDialog.show();
			packages = pm.getInstalledApplications(0);
			appListforKill = new ArrayList<String>();
			appList = new ArrayList<MemoryActivity.appItem>();
			adapter = new MyListAdapter(getApplicationContext(), appList, R.layout.list_row);
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			for(ApplicationInfo packageInfo : packages) {
				if((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) {
					try {
						appName = (String) getPackageManager().getApplicationLabel
	                             (getPackageManager().getApplicationInfo
	                             (packageInfo.packageName, PackageManager.GET_UNINSTALLED_PACKAGES));
						
						appList.add(new appItem(pm.getApplicationIcon(packageInfo.packageName),
		            		appName, packageInfo.packageName, true));
						appListforKill.add(packageInfo.packageName);
					} catch (PackageManager.NameNotFoundException e1) {
						e1.printStackTrace();
					} 

					Log.d(TAG, "appname : " + appName + " package name : " + packageInfo.packageName);				
					// Outside the try, so the kill is issued even for a package whose label lookup
					// failed and that was left out of the lists.
					activityManager.killBackgroundProcesses(packageInfo.packageName);
				}
			}
			return null;
		}
			
		@Override
		protected void onPostExecute(Void result) {
			// With isInstalled already true from the click handler, the toast reports
			// appList.size() cleaned apps.
			isAllKill = true;
			listView.setAdapter(adapter);
			isSelectedNum = appList.size();
			pDialog.dismiss();
			showAvailableMemory();
		}
	}
	
	public class killSelectedProcess extends AsyncTask<Void, Void, Void>{
		ActivityManager activityManager =  (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		int start, end;
	
		/**
		 * Kills appListforKill entries in the half-open range [start, end).
		 */
		public killSelectedProcess(int start, int end){
			this.start = start;
			this.end = end;
		}
		
		@Override
		protected void onPreExecute() {
			pDialog.setMessage("Memory Cleaning..."); 
			pDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Every index in range is passed on, including "null" entries left by deselected rows.
			for(int i = start; i < end; i++){
				activityManager.killBackgroundProcesses(appListforKill.get(i));	
				Log.d(TAG, appListforKill.get(i));
			}
			return null;
		}
			
		@Override
		protected void onPostExecute(Void result) {
		}
	}
	
	public class killSelectedProcess2 extends AsyncTask<Void, Void, Void>{
		ActivityManager activityManager =  (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		int start, end;
	
		public killSelectedProcess2(int start, int end){
			this.start = start;
			this.end = end;
		}
		
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			for(int i = start; i < end; i++){
				activityManager.killBackgroundProcesses(appListforKill.get(i));	
				Log.d(TAG, appListforKill.get(i));
			}
			return null;
		}
			
		@Override
		protected void onPostExecute(Void result) {
			// False makes the toast report isSelectedNum, the count of rows still checked.
			isAllKill = false;
			pDialog.dismiss();
			showAvailableMemory();
		}
	}
	
	public class showRunningProcess extends AsyncTask<Void, Void, Void>{
		PackageManager pm = getPackageManager();
		final ActivityManager activityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		/**
		 * Queried once when the task object is built, not when it runs.
		 */
		final List<ActivityManager.RunningAppProcessInfo> runningProcess = activityManager.getRunningAppProcesses();
		MyListAdapter adapter;
	    ListView listView = findViewById(R.id.app_list);
	    String appName;
		
		@Override
		protected void onPreExecute() {
			pDialog.setMessage("Loading...");
			pDialog.show();
			runAppList = new ArrayList<appItem>();
			appListforRunKill = new ArrayList<String>();
			adapter = new MyListAdapter(getApplicationContext(), runAppList, R.layout.list_row);
			intialAllRunKill = false;

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			for (ActivityManager.RunningAppProcessInfo RunningAppInfo : runningProcess) {
				try {
					// Process names are looked up as package names; a name with no matching
					// package throws and that process is left out of both lists.
					appName = (String) getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(
						RunningAppInfo.processName, PackageManager.GET_UNINSTALLED_PACKAGES));
				

					runAppList.add(new appItem(pm.getApplicationIcon(RunningAppInfo.processName),
						appName, RunningAppInfo.processName, true));
					appListforRunKill.add(RunningAppInfo.processName);
					Log.d(TAG, "appname : " + appName + " package name : " + RunningAppInfo.processName);		
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}

			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			isAllRunKill = true;
			listView.setAdapter(adapter);
			// All rows start checked, so the selected count is the size of the kill list.
			isSelectedRunNum = appListforRunKill.size();
			intialAllRunKill = true;
			pDialog.dismiss();
			showAvailableMemory();
		}
	}
	
	public class killRunningProcess extends AsyncTask<Void, Void, Void>{
		PackageManager pm = getPackageManager();
		final ActivityManager activityManager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		/**
		 * Queried once, when the click handler builds the task.
		 */
		final List<ActivityManager.RunningAppProcessInfo> runningProcess = activityManager.getRunningAppProcesses();
		MyListAdapter adapter;
		ListView listView = findViewById(R.id.app_list);
		String appName;
		
		@Override
		protected void onPreExecute() {
			pDialog.setMessage("Memory Cleaning...");
			pDialog.show();
			runAppList = new ArrayList<appItem>();
			appListforRunKill = new ArrayList<String>();
			adapter = new MyListAdapter(getApplicationContext(), runAppList, R.layout.list_row);
			intialAllRunKill = false;
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			for (ActivityManager.RunningAppProcessInfo RunningAppInfo : runningProcess) {
				try {
					appName = (String) getPackageManager().getApplicationLabel(getPackageManager().getApplicationInfo(
						RunningAppInfo.processName, PackageManager.GET_UNINSTALLED_PACKAGES));

					runAppList.add(new appItem(pm.getApplicationIcon(RunningAppInfo.processName),
						appName, RunningAppInfo.processName, true));
					appListforRunKill.add(RunningAppInfo.processName);
					Log.d(TAG, "appname : " + appName + " package name : " + RunningAppInfo.processName);		
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				
				// Outside the try, so every running process name is passed to the kill call, even
				// those left out of the lists.
				activityManager.killBackgroundProcesses(RunningAppInfo.processName);
			}

			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// With intialAllRunKill cleared in onPreExecute and isInstalled cleared by the click
			// handler, the toast reports appListforRunKill.size() cleaned apps.
			isAllRunKill = true;
			listView.setAdapter(adapter);
			isSelectedRunNum = appListforRunKill.size();
			pDialog.dismiss();
			showAvailableMemory();
		}
	}
	
	public class killSelectedRunProcess extends AsyncTask<Void, Void, Void>{
		ActivityManager activityManager =  (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
	
		@Override
		protected void onPreExecute() {
			pDialog.setMessage("Memory Cleaning..."); 
			pDialog.show();
			// Both flags cleared, so the toast takes the isSelectedRunNum branch.
			isAllRunKill = false;
			intialAllRunKill = false;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Deselected rows hold "null" and are passed on as that string.
			for(int i = 0; i < appListforRunKill.size(); i++){
				activityManager.killBackgroundProcesses(appListforRunKill.get(i));	
				Log.d(TAG, appListforRunKill.get(i));
			}
			return null;
		}
			
		@Override
		protected void onPostExecute(Void result) {
			pDialog.dismiss();
			showAvailableMemory();
		}
	}
	
	/**
	 * Binds one appItem list to rows of R.layout.list_row; the same class serves the installed and
	 * running lists.
	 */
	public class MyListAdapter extends BaseAdapter {
		Context context;
  		LayoutInflater inflater;
  		ArrayList<appItem> appItems;
  		int layout;
  		
  		public MyListAdapter(Context context, ArrayList<appItem> appItems, int layout) {
  			this.context = context;
  			this.appItems = appItems;
  			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  			this.layout = layout;
  		}
  		
  		@Override
		public int getCount() {
			return appItems.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the app label, not the appItem.
			return appItems.get(position).appName;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
  			// A recycled row is reused, so every field below is reset from the current item,
  			// including the checkbox state from isCheck.
  			if (convertView == null) {
                convertView = inflater.inflate(layout, parent, false);
            }
  			
  			// A new holder is made on every call and not stored on the row, so each bind repeats
  			// the view lookups.
  			ViewHolder holder = new ViewHolder();

  			holder.process_image = convertView.findViewById(R.id.process_image);
            holder.process_image.setImageDrawable(appItems.get(position).image);
  			
            holder.app_name = convertView.findViewById(R.id.app_name);
  			holder.app_name.setText(appItems.get(position).appName);

  			holder.process_name = convertView.findViewById(R.id.process_name);
  			holder.process_name.setText(appItems.get(position).processName);

  			holder.app_check = convertView.findViewById(R.id.app_check);
  			holder.app_check.setChecked(appItems.get(position).isCheck);
  			holder.app_check.setFocusable(false);
  			holder.app_check.setClickable(false);
  			
  			// The listener is replaced on each bind and captures this position, so a recycled row
  			// always edits the entry now shown in it.
  			holder.app_check.setOnClickListener(new CheckBox.OnClickListener(){
  				@Override
  				public void onClick(View v) {
  					// Deselected entries are replaced by "null" in the kill lists
  					if(appItems.get(position).getSelected()){
  						appItems.get(position).setSelected(false);
  						// The list edited is chosen by isInstalled at click time. Unchecking row 2
  						// of the installed list sets appListforKill[2] to "null", drops
  						// isSelectedNum from 10 to 9 and sets isTouch for the next clean.
  						if(isInstalled){
  							isTouch = true;
  							// "null" keeps the list length and positions fixed, so position still
  							// addresses the same entry afterwards.
  							appListforKill.set(position, "null");
  							isSelectedNum--;
  						} else {
  							isRunTouch = true;
  							appListforRunKill.set(position, "null");
  							isSelectedRunNum--;
  						}
  					} else {
  						appItems.get(position).setSelected(true);
  						if(isInstalled){
  							// Rechecking restores the package name at the same position.
  							appListforKill.set(position, appItems.get(position).processName);
  							isSelectedNum++;
  						} else {
  							appListforRunKill.set(position, appItems.get(position).processName);
  							isSelectedRunNum++;
  						}
  					}
  				}
  			});
  			
  			return convertView;
  		}
  		
  		private class ViewHolder {
  			ImageView process_image;
  			TextView app_name;
		  	TextView process_name;
		  	CheckBox app_check;
		}
	}
	/**
	 * One row: icon, label, package or process name, and whether it is checked for killing.
	 */
	public class appItem {
  		Drawable image;
  		String appName, processName;
  		/**
  		 * Mirrors the row's checkbox; it starts true for every item the tasks create.
  		 */
  		boolean isCheck;
  		
  		public appItem(Drawable image, String appName, String processName, boolean isCheck) {
  			this.image = image; 
  			this.appName = appName; 
  			this.processName = processName;
  			this.isCheck = isCheck;
  		}
  		
  		public void setSelected(boolean isCheck){
  			this.isCheck = isCheck;
  	  	}
  		
  		public boolean getSelected(){
  			return isCheck;
  	  	}
  	}

	/**
	 * Created on the main thread, so its messages show (what 0) or dismiss (what 1) the shared
	 * dialog from there; other values are ignored.
	 */
	private Handler h = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0)
				pDialog.show();
			else if (msg.what == 1)
				pDialog.dismiss();
		};
	};
	
	private void runningTask() {
		ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for no limit on how many tasks are returned.
		List<ActivityManager.RunningTaskInfo> recentTasks = am.getRunningTasks(Integer.MAX_VALUE);
		for(int i=0; i<recentTasks.size();i++){
			Log.d(TAG, "runningTask : "+recentTasks.get(i).baseActivity.toShortString() +"\t\t ID: "+ recentTasks.get(i).id);
		}
	}
	
	private void recentTask() {
		ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		// Recent tasks whose base package is "test" are moved to the front with the home screen
		// behind them.
		List<ActivityManager.RecentTaskInfo> recentTasks = am.getRecentTasks(Integer.MAX_VALUE, ActivityManager.RECENT_IGNORE_UNAVAILABLE);
		for(int i=0; i<recentTasks.size();i++){
			Log.i(TAG, "recentTask : "+recentTasks.get(i).baseIntent.getComponent() + "\t ID: "+recentTasks.get(i).id);
			if(recentTasks.get(i).baseIntent.getComponent().getPackageName().equals("test")) {
				am.moveTaskToFront(recentTasks.get(i).id, ActivityManager.MOVE_TASK_WITH_HOME);
			}
		}
	}
	
	@SuppressLint("NewApi")
	public void showAvailableMemory(){
		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		
		// The installed branch reports all apps after a full clean, "Before Clean" right after a
		// listing, and isSelectedNum otherwise. The running branch reports the kill-list size
		// after a full kill, "Before Clean" after a listing, and isSelectedRunNum otherwise.
		if(isInstalled){
			if(isAllKill){
				Toast t= Toast.makeText(this, appList.size()+"Apps Clean   "+memoryInfo.availMem /DIV+"MB Available",Toast.LENGTH_SHORT);
				// Anchored at the bottom and raised 400 pixels.
				t.setGravity(Gravity.BOTTOM, 0, 400);
				t.show();
			} else if(intialAllRunKill){
				Toast t= Toast.makeText(this,"Before Clean   "+memoryInfo.availMem /DIV+"MB Available",Toast.LENGTH_SHORT);
				t.setGravity(Gravity.BOTTOM, 0, 400);
				t.show();
			} else {
				Toast t= Toast.makeText(this,isSelectedNum+"Apps Clean   "+memoryInfo.availMem /DIV+"MB Available",Toast.LENGTH_SHORT);
				t.setGravity(Gravity.BOTTOM, 0, 400);
				t.show();
			}
		} else {
			if(! intialAllRunKill && isAllRunKill){
				
				Toast t= Toast.makeText(this, appListforRunKill.size()+"Apps Clean  "+memoryInfo.availMem /DIV+"MB Available",Toast.LENGTH_SHORT);
				t.setGravity(Gravity.BOTTOM, 0, 400);
				t.show();
			} else if(intialAllRunKill){
				
				Toast t= Toast.makeText(this,"Before Clean   "+memoryInfo.availMem /DIV+"MB Available",Toast.LENGTH_SHORT);
				t.setGravity(Gravity.BOTTOM, 0, 400);
				t.show();
			} else if(!intialAllRunKill && !isAllRunKill){
				Toast t= Toast.makeText(this,isSelectedRunNum+"Apps Clean   "+memoryInfo.availMem /DIV+"MB Available",Toast.LENGTH_SHORT);
				t.setGravity(Gravity.BOTTOM, 0, 400);
				t.show();
			} else {
				Toast t= Toast.makeText(this,isSelectedRunNum+"Apps Clean   "+memoryInfo.availMem /DIV+"MB Available",Toast.LENGTH_SHORT);
				t.setGravity(Gravity.BOTTOM, 0, 400);
				t.show();
			}
		}
		
		// Available and total memory, both in whole MB.
		long availMem = memoryInfo.availMem/DIV;
		// Both values are cut to whole MB before the division, so the percentage comes from
		// rounded numbers.
		long totalMem = memoryInfo.totalMem/DIV;
		// 1536 MB free of 4096 MB gives 37.5, formatted as "37.5".
		float percentMem = (((float)(availMem)/(totalMem))*100);
		String form = String.format("%.1f", percentMem);
		
		mAvalable.setText("[Available : " + availMem + "MB]     " + form + "%     [Total : "+ totalMem + "MB]");
		
		Log.i(TAG, " memoryInfo.lowMemory " + memoryInfo.lowMemory);
		Log.i(TAG, " memoryInfo.threshold " + memoryInfo.threshold / DIV + "MB");
		Log.i(TAG, " memoryInfo.availMem " + memoryInfo.availMem / DIV + "MB");
		Log.i(TAG, " memoryInfo.totalMem " + memoryInfo.totalMem / DIV + "MB");
	}
}
