package com.sollenex.softlab.checkmemory;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LoadingActivity extends Activity {

	MyThread1 mt1;
	volatile boolean isRun=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		setContentView(R.layout.activity_loading);
		mt1=new MyThread1();
		// Must be set before start(), or the thread could read false and exit without ever
		// switching screens.
		isRun=true;
		
		mt1.start();
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		isRun=false;
		
	}
	// Shows the loading screen briefly, then switches to MemoryActivity.
	class MyThread1 extends Thread{
		@Override
		public void run() {
			// Waits 800 ms, then opens MemoryActivity once; a pause before then stops it.
			while(isRun){
				try {
					sleep(800);
					Intent i = new Intent();
					i.setClass(LoadingActivity.this, MemoryActivity.class);
					i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					LoadingActivity.this.startActivity(i);
					LoadingActivity.this.finish();
					break;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
}
