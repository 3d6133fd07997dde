/*
 * Runs a multiple-choice quiz over numbered PNG images in the selected asset folder, with answers
 * read from a comma-separated answers.txt. The index selected is shared by the press-and-hold
 * runnable, markSelection, the answer clicks and the review toggle. responses holds one letter per
 * question, with Z for no answer. Holding a step button moves selected on a timer. Releasing it
 * loads that question's image and then either restores its radio choice in quiz mode or reports
 * right or wrong in review mode, when qrFlg is set.
 */
package org.ixbedor.trial.waves;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class QuizActivity extends Activity  implements  View.OnTouchListener, View.OnClickListener  {

	TextView tv01,tv02,tv03;
	RadioButton rb01,rb02,rb03,rb04;
	RadioGroup rg01;
	Button btn01,btn02,btn03,btn04;
	ImageView iv;
	/**
	 * Zero-based question index; every displayed number adds one.
	 */
	int selected  =  0;
	int NQ;
	String[] answers,responses,res;
	boolean uFlg = true , dFlg,qrFlg,qcFlg;
	
    /**
     * Interval in milliseconds between steps while a button is held.
     */
    private long delay = 300;
    final Handler handler = new Handler();
    Runnable runnable;
	
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quizlayout);
		
		iv = (ImageView) findViewById(R.id.iv);
		
		tv01 = (TextView) findViewById(R.id.tv01);
		tv03 = (TextView) findViewById(R.id.tv03);
		tv03.setOnClickListener(this);
		tv02 = (TextView) findViewById(R.id.tv02);
		
		InputStream ins = null;
		String asr ="";
		try {
			 ins = getResources().getAssets()
		     .open(WaveMotionLaunchActivity.selAppAssetFolder+"/answers.txt");
			  asr = convertStreamToString(ins);			
		} catch( IOException e ) {
	      Toast.makeText(this, "answers.txt file not found\t", Toast.LENGTH_SHORT).show();
		} 
		int ni = asr.indexOf("Large");
		// Text from the first Large onward is dropped. An index of 0 is not cut, so a file that
		// starts with that word is kept whole.
		if ( ni >0 )   asr = asr.substring(0, ni);
		// For example, A,B,D gives three answers and NQ 3. A missing file leaves asr empty, which
		// splits into one empty answer, so NQ is 1.
		answers = asr.split(",");
		NQ = answers.length;
		responses= new String[NQ];
		for (int i =0 ; i< NQ; i++ )  responses[i] ="Z";		
		btn01 = (Button) findViewById(R.id.btn01);
		
		btn02 = (Button) findViewById(R.id.btn02);
		btn03 = (Button) findViewById(R.id.btn03);//review or quiz
		btn04 = (Button) findViewById(R.id.btn04);
		btn04.setOnClickListener(this);
		btn01.setOnTouchListener(this);
		btn02.setOnTouchListener(this);
		// The quiz starts at the first question, so stepping down starts disabled.
		btn01.setEnabled(false);
		rg01 = (RadioGroup) findViewById(R.id.rg01);
		rb01 = (RadioButton) findViewById(R.id.rb01);
		rb02 = (RadioButton) findViewById(R.id.rb02);
		rb03 = (RadioButton) findViewById(R.id.rb03);
		rb04 = (RadioButton) findViewById(R.id.rb04);
	     markSelection();
		 runnable = new Runnable() {
	     	   
	        // Runs once per press and re-posts itself every delay ms while a flag stays set and a
	        // bound remains. ACTION_UP or ACTION_CANCEL clears both flags to stop it.
	        @Override
	        public void run()   {
	            // Holding up from 0 with NQ 3 steps to 1 and then 2, after which the bound fails
	            // and no further step is posted.
	            if (uFlg==true && selected < NQ-1) {
	                selected++;
	                dFlg =false;
	                handler.postDelayed(this, delay);
	            } else  if ( dFlg == true && selected > 0) {
	            	uFlg = false;
	                selected--;
	                handler.postDelayed(this, delay);
	            } 	                
	            String s ="" + (selected+1);
				// Pads to two digits: index 4 shows 05 and index 9 shows 10.
				if( selected < 9)  s = "0"+(selected+1); 
	            tv02.setText(s);	            
	            
	        }  
	    };  
	}
	
	public void onBackPressed() {
		
		// In review mode Back returns to quiz mode at the same question; in quiz mode it closes
		// the activity.
		if ( qrFlg == true) {
			btn01.setEnabled((selected>0)? true:false);
			btn02.setEnabled((selected<NQ-1)? true:false);
			rg01.setVisibility(rg01.VISIBLE);
			tv03.setVisibility(tv03.GONE);
			qrFlg = false;	
			btn03.setText("Review");
			btn04.setVisibility(btn04.GONE);
			markSelection();
		} else {
			finish();
		}
		
		
	}
	
	public boolean onTouch(View v, MotionEvent event) {
		
		

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			iv.setAlpha(0.5f);
			tv01.setAlpha(0.5f);
			tv03.setAlpha(0.5f);			
	        // btn02 steps up and btn01 steps down; any other view sets neither flag.
	        uFlg = ( v==btn02 )? true:false;
	        dFlg = ( v == btn01 )?  true:false;                 
	        handler.post(runnable);
	       
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) { 
			uFlg = false; dFlg =false;                
			iv.setAlpha(1.0f);
			tv01.setAlpha(1.0f);
			tv03.setAlpha(1.0f);
			// The image and answer state load only when the touch ends, not at each step while held.
			markSelection();
	        btn01.setEnabled((selected>0)? true:false);
	        btn02.setEnabled((selected<NQ-1)? true:false);
					
		}

		// Returning false leaves the touch for the button's own handling as well.
		return false;
	}

	public void markSelection() {

		String s = "/"+(selected +1);
		// For example, index 0 opens folder/01.png and index 11 opens folder/12.png.
		if( selected < 9)  s = "/0"+(selected+1);
		 
		tv01.setText("Question  " +(selected+1)+ " of "+ NQ);
		iv.setBackgroundColor(Color.WHITE  );
		
		InputStream ins = null;
		try {
		      ins = getResources().getAssets()
		     .open(WaveMotionLaunchActivity.selAppAssetFolder+s+".png");
		} catch( IOException e ) {
	      Toast.makeText(this, "Image not found\t", Toast.LENGTH_SHORT).show();
		}
			
		iv.setImageBitmap(BitmapFactory.decodeStream(ins));
		try {
			if (ins != null) ins.close();
		} catch (IOException e) {
		}
		animate();
		if ( qrFlg == true) {	
			String r = responses[selected] ;
			tv03.setText("Your response was "+ r);
			String st ="";
			if ( r.equals("Z")) {
				st= "<font color=black>This question was not attempted.</font>";
			} else if (r.equals( answers[selected]) ) {
				st= "<font color=blue> Your response " + r + " is correct.";
			} else {
				st= "<font color=red> Your response " + r + " is incorrect.</font>";
			}


			tv03.setText(Html.fromHtml(st));
			// The reveal control turns white when there is something to reveal, meaning no answer
			// or a wrong one, and light grey when the answer is right.
			if ( r.equals("Z") || !r.equals( answers[selected]) ) {	
				btn04.setTextColor(Color.WHITE);
			} else {
				btn04.setTextColor(Color.LTGRAY);
			}

		} else {
			// In quiz mode the radio group is restored to this question's stored answer instead.
			revealResponse();
		}



	}	
	
	/**
	 * Reads the whole stream as UTF-8 in 2048-character chunks and closes it even if reading
	 * fails.
	 */
	public static String convertStreamToString(InputStream is) throws IOException {
		Writer writer = new StringWriter();

		char[] buffer = new char[2048];
		try {
			Reader reader = new BufferedReader(
					new InputStreamReader(is, "UTF-8"));
			int n;
			while ((n = reader.read(buffer)) != -1) {
				writer.write(buffer, 0, n);
			}
		} finally {
			is.close();
		}
		return writer.toString();
	}
	
	private void animate() {
		AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setFillAfter(true);
		anim.setDuration(1000);
		iv.startAnimation(anim);
	}

	public void onClick (View v) {
		// A radio choice records its letter for the current question only.
		if ( v == rb01 ) { responses[selected] = "A";
		} else if ( v == rb02 ) { responses[selected] = "B";
		} else if ( v == rb03) { responses[selected] = "C";
		} else if ( v == rb04) { responses[selected] = "D";
		} else if (( v == btn04 || v == tv03 )  ) {					
			if ( qrFlg == true ) {		
				 // Only a wrong or missing answer reveals the correct letter; a right one leaves
				 // the text unchanged.
				 if ( !responses[selected].equals( answers[selected])) {
					 if ( responses[selected].equals("Z") ) {
						 tv03.setText(Html.fromHtml( "Correct response is " + answers[selected] + ". <font color=red> (No response)" ));
							btn04.setTextColor(Color.LTGRAY);
					 } else {
						 tv03.setText(Html.fromHtml( "Correct response  is " + answers[selected] + ". <font color=red> (Your response was " + responses[selected] + ")" ));
						 btn04.setTextColor(Color.WHITE);
						 tv03.setTextColor(Color.BLACK);
					 } 
					
				 }
			} 
		}
	}
	public void revealResponse() {
		String r  = responses[selected];			
		// Z clears the group; any other letter outside A to D leaves the checks as they were.
		if ( r.equals("A") )  rb01.setChecked(true);
		else if ( r.equals("B") )  rb02.setChecked(true);
		else if ( r.equals("C") )  rb03.setChecked(true);
		else if ( r.equals("D") )  rb04.setChecked(true);
		else  if ( r.equals("Z") ) {
			rg01.clearCheck();
		}			
	}
	/**
	 * On btn03, switches between quiz and review according to the button's label and resets to the
	 * first question. Any other view only reloads the current question.
	 */
	public void selfDestruct(View v ) {
		
		if ( v == btn03 ) {	
			selected = 0;
			tv02.setText("01");
			if ( btn03.getText().equals("Review")) {				
				tv03.setVisibility(tv03.VISIBLE);	
				rg01.setVisibility(rg01.GONE);
				qrFlg = true;
				btn03.setText("Quiz");
				btn01.setEnabled(false);
				btn02.setEnabled(true);								
				btn04.setVisibility(btn04.VISIBLE);
				
			} else {
				btn01.setEnabled(false);
				btn02.setEnabled(true);
				rg01.setVisibility(rg01.VISIBLE);
				tv03.setVisibility(tv03.GONE);
				qrFlg = false;	
				btn03.setText("Review");
				btn04.setVisibility(btn04.GONE);
				
			}
		}
		markSelection();
		
	}

}
