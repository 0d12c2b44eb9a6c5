/*
 * Supplies a fragment whose view is the activity_main layout, inflated unattached so that the
 * fragment manager adds it to the container.
 */
package com.mellelia.Sanguo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ufun.wsfyz.R;

public class ExternalFragment extends Fragment { 

     public ExternalFragment(){ 
     } 

     @Override 
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { 
         View rootView = inflater.inflate(R.layout.activity_main, container, false); 
         return rootView; 
     } 
}
